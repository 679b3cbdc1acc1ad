/*
 * Holds a coupon result or an integer error code, both null by default.
 */
package com.jaltaro.response

import com.jaltaro.beans.CouponsResultBean

data class CouponsResponse(
		val result: CouponsResultBean? = null,
		val error: Int? = null
)
