/*
 * Holds an error code and message, with placeholder text used when either is omitted.
 */
package com.jaltaro.response

data class ErrorResponse(
        val code: String = "unknown-Code",
        val message: String = "Unknown-Error"
)
