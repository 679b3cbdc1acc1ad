/*
 * Holds a single bid id, defaulting to zero, and no other data.
 */
package com.jaltaro.response.socket

data class NewBidAvailableMessage(
    var bidId: Int = 0
)
