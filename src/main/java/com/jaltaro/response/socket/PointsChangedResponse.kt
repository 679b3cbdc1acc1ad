/*
 * Holds one points amount that has no default, so it must be supplied.
 */
package com.jaltaro.response.socket

data class PointsChangedResponse(
    var newPointsAmount:Int
)
