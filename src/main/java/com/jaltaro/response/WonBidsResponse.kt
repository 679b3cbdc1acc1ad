/*
 * Declares error before the result list, so positional construction must pass the error first.
 */
package com.jaltaro.response

import com.jaltaro.beans.WonBidBean

data class WonBidsResponse(

	val error: Int? = null,

	val result: List<WonBidBean>? = null
)
