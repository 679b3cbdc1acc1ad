package com.jaltaro.response

/**
 * error precedes result, so positional construction passes the error first.
 */
data class OneBidsResponse(

	val error: Int? = null,

	val result: WonDealBean? = null
)
