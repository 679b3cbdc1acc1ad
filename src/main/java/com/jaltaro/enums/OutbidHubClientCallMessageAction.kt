/*
 * Client-call actions for the outbid hub, coded 1 to 4 in the mutable value.
 */
package com.jaltaro.enums

enum class OutbidHubClientCallMessageAction(var value: Int) {
    JoinGroup(1),
    Outbid(2),
    LeaveGroup(3),
    UpdateBidTime(4);
}
