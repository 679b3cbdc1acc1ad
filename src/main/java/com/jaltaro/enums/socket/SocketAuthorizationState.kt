/*
 * Steps a socket passes through while being authorized, each tagged with an integer.
 */
package com.jaltaro.enums.socket

enum class SocketAuthorizationState(value: Int) {
    AwaitingPublicKey(0),
    AwaitingAuthorizationResult(1),
    Authorized(2),
    NotAuthorized(3)
}
