package com.jaltaro.beans

/**
 * type 1 is the points sponsor, 2 the coupons one, 3 the draws one; every field defaults to null.
 */
data class SponsorsResultBean(
    val type: Int? = null,
    val detailsImageUrl: String? = null,
    val redirectUrl: String? = null
)
