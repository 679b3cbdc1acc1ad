/*
 * Identifies socket response commands. Bid and points events use 0 to 7, while Pong,
 * authentication, key and message commands use 22 to 27.
 */
package com.jaltaro.enums

enum class SocketResponseCommand(var value: Int) {
    OutbidBroadcast(0),
    PointsChanged(1),
    NewBidAvailable(2),
    NewUserRegisteredInBid(3),
    BidStatusChanged(4),
    UpdateTime(5),
    WinnerAnnouncement(6),
    BidJoined(7),
    Pong(22),
    AuthenticationResult(23),
    PublicKey(24),
    Broadcast(25),
    ClientCallRespond(26),
    UserMessage(27);
}
