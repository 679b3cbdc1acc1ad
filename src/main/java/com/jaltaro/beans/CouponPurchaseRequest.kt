package com.jaltaro.beans

/**
 * Body of a coupon claim, wrapping one RedeemCode.
 */
data class CouponPurchaseRequest(val redeemCode: RedeemCode? = null)
