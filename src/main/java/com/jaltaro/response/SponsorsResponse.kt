/*
 * Wraps a nullable list of sponsor results with an optional integer error code.
 */
package com.jaltaro.response

import com.jaltaro.beans.SponsorsResultBean

data class SponsorsResponse(

	val result: List<SponsorsResultBean>? = null,

	val error: Int? = null
)
