/*
 * Wraps a single text body for a ping; the body is required and cannot be null.
 */
package com.jaltaro.request.socket

data class PingRequest(
    var body: String
)
