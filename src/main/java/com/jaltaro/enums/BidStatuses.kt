/*
 * Bid lifecycle statuses with codes 5 to 12, plus NotVisible at -1, exposed through the mutable
 * int.
 */
package com.jaltaro.enums

enum class BidStatuses(var int: Int) {

    Scheduled(5),
    Registered(6),
    Active(7),
    Closed(8),
    Claimed(9),
    Returned(10),
    Canceled(11),
    NotClaimed(12),
    NotVisible(-1);

    companion object {
        /**
         * Built once with the companion object; fromInt returns null for any code other than 5 to
         * 12 or -1.
         */
        private val map = values().associateBy(BidStatuses::int)
        fun fromInt(type: Int) = map[type]
    }
}
