package com.jaltaro.enums

/**
 * Message types are numbered consecutively from 1 to 8.
 */
enum class OutbidHubServerBroadcastMessageType(val value: Int) {
    MoveToRegister(1),
    MoveToActive(2),
    MoveToClose(3),
    MoveToCancel(4),
    MoveToReturn(5),
    OutbidIssued(6),
    NewRegisteredUser(7), //TODO: check why we need this
    UpdateTime(8);
}
