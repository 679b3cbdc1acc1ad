/*
 * How a coupon is acquired: by points, coded 1, or by code, coded 2.
 */
package com.jaltaro.enums

enum class CouponAcquisitionType(private val value: Int) {
    Points(1),
    Code(2);
}
