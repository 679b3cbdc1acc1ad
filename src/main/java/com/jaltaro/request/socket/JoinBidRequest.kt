/*
 * Holds the id of the bid to join; bidId is 0 unless the constructor is given one.
 */
package com.jaltaro.request.socket

data class JoinBidRequest(
    var bidId: Int = 0
)
