/*
 * Holds a nullable list of OutbidResult entries with one bid id.
 */
package com.jaltaro.response.socket

data class InitialBidders(
    var biddersList: List<OutbidResult>? = null,
    var bidId: Int = 0
)
