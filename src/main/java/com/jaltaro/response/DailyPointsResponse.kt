/*
 * Holds a BonusPointsResult or an integer error code, both null by default.
 */
package com.jaltaro.response

import com.jaltaro.xamarin.BonusPointsResult

data class DailyPointsResponse(
        val result: BonusPointsResult? = null,
        val error: Int? = null
)
