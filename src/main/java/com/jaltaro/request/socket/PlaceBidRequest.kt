/*
 * Pairs a bid id with a number of points; both must be passed, as neither has a default.
 */
package com.jaltaro.request.socket

data class PlaceBidRequest(
var BidId: Int,
var Points:Int
)
