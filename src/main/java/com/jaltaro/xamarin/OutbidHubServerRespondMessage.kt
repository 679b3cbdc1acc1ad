package com.jaltaro.xamarin

import com.jaltaro.enums.OutbidHubClientCallMessageAction
import com.jaltaro.enums.OutbidHubServerRespondType
import com.jaltaro.response.socket.PlayingUser

/**
 * Class representing the arguments passed to the hub as a respond to a client call
 */
class OutbidHubServerRespondMessage{

    /**
     * The bid Id which was requested to perform on
     */
    var bidId=0

    /**
     * Specify which action the respond will be for
     */
    var respondOnAction: OutbidHubClientCallMessageAction? = null

    /**
     * The message
     */
    var message: String? = null

    /**
     * The type of the respond
     */
    var type: OutbidHubServerRespondType? = null

    /**
     * The new points of the user in case the respond is with the points the user has
     */
    var newTotalPoints=0

    /**
     * Object containing the times depending on the periods of the bid scenario
     */
    var bidPeriodsInformation: BidPeriodsInfo? = null

    /**
     * A nullable object that has the top 3 users
     */
    var top3Users: List<PlayingUser>? = null
}
