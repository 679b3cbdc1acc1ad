package com.jaltaro.xamarin

import com.jaltaro.response.socket.OutbidResult

public class UIOutbidResult @Throws(Exception::class) constructor(playingUsers: List<OutbidResult>, numberOfSuccessfullOutbidsByUser: Int, currentUserOrder: Int)
{
    /**
     * Null until assigned; both counts below default to zero.
     */
    public var topOtherPlayingUsers: List<OutbidResult>?=null
    public var successfullOutbidsByUser: Int=0
    public var currentUserOrder: Int=0
}
