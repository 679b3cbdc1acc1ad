/*
 * Commands sent over the socket, each with an integer code; Bye and Ping are negative.
 */
package com.jaltaro.enums.socket

enum class SocketCommands(value: Int) {
    Bye(-2),
    Ping(-1),
    Authorize(1),
    Outbid(2),
    JoinBid(3),
    LeaveBid(4),
    ImpressionPart(6),
    ClearImpressions(7)
}
