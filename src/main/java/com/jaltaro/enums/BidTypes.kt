/*
 * Bid formats coded 1 to 7 as Long values.
 */
package com.jaltaro.enums

enum class BidTypes(var int: Long) {
    CountDown(1),
    SuddenDeath(2),
    MinMax(3),
    OneTime(4),
    Dutch(5),
    Draw(6),
    Sealed(7);

    companion object {
        /**
         * Does a linear scan for an exact match and returns null for any code outside 1 to 7.
         */
        fun fromInt(value: Long): BidTypes? = BidTypes.values().firstOrNull { it.int == value }
    }

}
