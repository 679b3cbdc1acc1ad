/*
 * Pairs a command string with a body string, both required and non-null.
 */
package com.jaltaro.response.socket

data class SocketResponse(var command: String, var body: String)
