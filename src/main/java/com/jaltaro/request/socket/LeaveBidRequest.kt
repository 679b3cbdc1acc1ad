/*
 * Holds the id of the bid to leave; bidId is 0 unless the constructor is given one.
 */
package com.jaltaro.request.socket

data class LeaveBidRequest(
    var bidId: Int = 0
)
