/*
 * Pairs a bid id with a new status, defaulting to zero and null.
 */
package com.jaltaro.response.socket

import com.jaltaro.enums.BidStatuses

data class BidStatusChangedMessage(
    var bidId: Int = 0,
    var newBidStatus: BidStatuses? = null
)
