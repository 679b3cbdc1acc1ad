/*
 * Bundles the other playing users' outbid results with the current user's successful outbid count
 * and order, all set from the constructor arguments.
 */
package com.jaltaro.xamarin

import com.jaltaro.response.socket.OutbidResult

public class UIOutbidResult @Throws(Exception::class) constructor(playingUsers: List<OutbidResult>, numberOfSuccessfullOutbidsByUser: Int, currentUserOrder: Int)
{
    /**
     * The constructor's users, outbid count and order.
     */
    public var topOtherPlayingUsers: List<OutbidResult>?=playingUsers
    public var successfullOutbidsByUser: Int=numberOfSuccessfullOutbidsByUser
    public var currentUserOrder: Int=currentUserOrder
}
