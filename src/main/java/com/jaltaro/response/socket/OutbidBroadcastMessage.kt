/*
 * Wraps a nullable list of OutbidResult entries and carries nothing else.
 */
package com.jaltaro.response.socket

data class OutbidBroadcastMessage(
    var outbidResult: List<OutbidResult>? = null
)
