/*
 * Holds an optional BonusPointsResult and a Long error code, both null when omitted.
 */
package com.jaltaro.response

import com.jaltaro.xamarin.BonusPointsResult

data class ApplyPromoCodeResponse(
    val result : BonusPointsResult? =null,
    val error : Long ? = null

)
