/*
 * Holds a nullable Boolean result or an integer error code, both null by default.
 */
package com.jaltaro.response

data class GeneralResponse(
        val result: Boolean? = null,
        val error: Int? = null
)
