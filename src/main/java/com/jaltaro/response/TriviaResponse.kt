/*
 * Carries a nullable Boolean result with a nullable Long error, both null unless set.
 */
package com.jaltaro.response

data class TriviaResponse(

	val result: Boolean? = null,

	val error: Long? = null
)
