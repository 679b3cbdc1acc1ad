package com.jaltaro.beans

/**
 * Body of a coupon purchase: the typed redeem code, or the coupon id when paid with points.
 */
data class RedeemCode(val code: String? = null)
