/*
 * Pairs a bid id with an optional winning PlayingUser, with defaults for both fields.
 */
package com.jaltaro.response.socket

data class WinnerAnnouncementMessage(
    var bidId: Int = 0,
    var winner: PlayingUser? = null

)
