/*
 * Outbid attempt outcomes; the codes 1, 2 and 4 match OutbidErrorCode's codes for the same
 * failures.
 */
package com.jaltaro.enums

enum class OutbidStatusResult(private var value: Int) {
    Sucessful(0x0),
    InsufficientPointsBalance(0x1),
    BidClosed(0x2),
    UserSuspended(0x4),
    InvalidInputs(0x400000),
    ServerError(0x800000),
    UnknownError(0x400);
}
