/*
 * Holds an optional points reward result and an optional integer error, both null by default.
 */
package com.jaltaro.response

import com.jaltaro.beans.PointsRewardResultBean

data class PointsRewardResponse(

	val result: PointsRewardResultBean? = null,

	val error: Int? = null
)
