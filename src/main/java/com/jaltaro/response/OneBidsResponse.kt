package com.jaltaro.response

/**
 * Error precedes Result and both names are capitalized, so positional construction passes the
 * error first.
 */
data class OneBidsResponse(

	val Error: Int? = null,

	val Result: WonDealBean? = null
)
