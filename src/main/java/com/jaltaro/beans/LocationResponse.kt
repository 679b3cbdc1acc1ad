/*
 * Wraps an optional list of Location results with an optional integer error.
 */
package com.jaltaro.beans

import com.jaltaro.xamarin.Location

data class LocationResponse (

	val result: List<Location>? = null,

	val error: Int? = null
)
