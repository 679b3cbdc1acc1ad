/*
 * Pairs a nullable integer result with a nullable Long error, each null unless set.
 */
package com.jaltaro.response

data class PurchaseCouponResponse(

	val result: Int? = null,

	val error: Long? = null
)
