/*
 * Subtypes of an impression, coded 1 to 5 through the public, read-only value.
 */
package com.jaltaro.enums

enum class ImpressionSubtype(val value: Int) {
    Card(1),
    Active(2),
    Registration(3),
    FeaturedCard(4),
    Coupon(5);

}
