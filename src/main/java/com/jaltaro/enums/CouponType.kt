/*
 * Coupon kinds: a discount coupon (1) or a text coupon (2).
 */
package com.jaltaro.enums

enum class CouponType(private val value: Int) {
    Discount(1),
    Text(2);
}
