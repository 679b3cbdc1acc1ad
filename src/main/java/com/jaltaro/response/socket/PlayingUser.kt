/*
 * Describes a user by id, picture URL, name and integer order.
 */
package com.jaltaro.response.socket

data class PlayingUser(
    var userId: Int = 0,
    var profilePictureUrl: String? = null,
    var name: String? = null,
    var order: Int = 0
)
