package com.jaltaro.beans

/**
 * A coupon of GET Coupons, which OwnedCouponsBean already holds field for field.
 */
typealias CouponsBean = OwnedCouponsBean
