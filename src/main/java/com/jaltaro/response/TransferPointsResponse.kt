/*
 * Carries an optional bonus points result and an optional integer error, both defaulting to null.
 */
package com.jaltaro.response

import com.jaltaro.xamarin.BonusPointsResult

data class TransferPointsResponse(

	val result: BonusPointsResult? = null,

	val error: Int? = null
)
