/*
 * Groups an encrypted token, session id and installation id; all three must be passed but each may
 * be null.
 */
package com.jaltaro.request.socket

data class SocketAuthenticationRequestMessage(
    var EncryptedToken: String?,
    var SessionId: String?,
    var InstallationId:String?
)
