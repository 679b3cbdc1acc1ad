package com.jaltaro.xamarin

import com.jaltaro.enums.OutbidHubServerBroadcastMessageType
import com.jaltaro.response.socket.PlayingUser

/**
 * Class representing the arguments passed as a broadcast to the connections
 */
class OutbidHubServerBroadcastMessage{
    /**
     * The bid ID that will receive this message
     */
    private var BidId = 0

    /**
     * The type of the broadcast message
     */
    private var Type: OutbidHubServerBroadcastMessageType? = null

    /**
     * The message
     */
    private var Message: String? = null

    /**
     * A nullable object that has the top 3 users in case the user is winning (top 3 users slot)
     */
    private var Top3Users: List<PlayingUser>? = null

    /**
     * Object containing the times depending on the periods of the bid scenario
     */
    private var BidPeriodsInfo: BidPeriodsInfo? = null

    /**
     * closedBid
     */
    private var IsClosedBid = false

}
