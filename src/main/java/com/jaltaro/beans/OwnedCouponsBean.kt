package com.jaltaro.beans

/**
 * All fields are nullable with null defaults, so an instance can be built with no arguments. Being
 * a data class, equals and hashCode compare every field listed here, nested beans included.
 */
data class OwnedCouponsBean(
    val `isHighlighted`: Boolean? = null,
    val `descriptionAndTerms`: String? = null,
    val `quantity`: Int? = null,
    val `orderNumber`: Int? = null,
    val `pointsFactor`: Int? = null,
    val `endDate`: String? = null,
    val `priceInPoints`: Int? = null,
    val `couponAcquisitionType`: Int? = null,
    val `discountAfterPrice`: String? = null,
    val `imageUrl`: String? = null,
    val `name`: String? = null,
    val `isOneTimePurchasePerUser`: Boolean? = null,
    val `promoter`: PromoterBean? = null,
    val `id`: Int? = null,
    val `text`: String? = null,
    val `category`: CategoryBean? = null,
    val `discountBeforePrice`: String? = null,
    val `couponType`: Int? = null,
    val `claimCode`: String? = null,
    val `maxClaimDate`: String? = null,
    val `isClaimed`: Boolean? = null
)
