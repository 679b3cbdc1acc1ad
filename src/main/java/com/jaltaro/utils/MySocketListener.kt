/*
 * Callbacks that the socket read loop fires for keys and other messages.
 */
package com.jaltaro.utils

import com.jaltaro.response.socket.PublicKey
import com.jaltaro.response.socket.SocketResponse

interface MySocketListener {
    fun onAuth(auth: PublicKey)
    fun onNewMessage(message: SocketResponse)
}
