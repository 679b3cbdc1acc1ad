/*
 * Tabs of the coupons screen: all coupons at 0 and the user's own coupons at 1.
 */
package com.jaltaro.enums

enum class CouponsTab(private val value: Int) {
    AllCoupons(0),
    MyCoupons(1);
}
