/*
 * States of the bid manager; Ready is 0 and the others are single bits from 0x1 to 0x10.
 */
package com.jaltaro.enums

enum class BidManagerStates(private var value: Int) {
    Ready(0x0),
    Registered(0x1),
    Joined(0x2),
    Bid(0x4),
    Tracked(0x8),
    Error(0x10);
}
