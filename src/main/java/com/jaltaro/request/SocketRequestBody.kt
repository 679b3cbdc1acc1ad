/*
 * Pairs a SocketCommands value with a string body; both fields stay reassignable.
 */
package com.jaltaro.request

import com.jaltaro.enums.socket.SocketCommands

data class SocketRequestBody(
    var command: SocketCommands,
    var body: String
)
