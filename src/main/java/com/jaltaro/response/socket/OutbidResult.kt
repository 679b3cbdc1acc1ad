/*
 * Holds one user's entry on a bid; every field has a default, so it can be built with no
 * arguments.
 */
package com.jaltaro.response.socket

data class OutbidResult(
    var UserId: Int = 0,
    var Avatar: String? = null,
    var Name: String? = null,
    var BidId: Int = 0,
    var ActionResult: Int = 0,
    var ActionTimeStamp: String? = null,
    var DurationToClose: String? = null
)
