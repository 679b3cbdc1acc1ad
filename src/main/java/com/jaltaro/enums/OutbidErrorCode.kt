/*
 * Outbid failure codes; None is 0 and the failures are the single bits 1, 2 and 4.
 */
package com.jaltaro.enums

enum class OutbidErrorCode(var value: Int) {
    None(0),
    InsufficientPoints(1),
    BidClosed(2),
    UserSuspended(4);
}
