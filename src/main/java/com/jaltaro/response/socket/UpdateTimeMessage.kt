/*
 * Carries a bid id and optional period text, with defaults for every field.
 */
package com.jaltaro.response.socket

data class UpdateTimeMessage(
    var bidId: Int = 0,
    var newPeriodInfo: String? = null

)
