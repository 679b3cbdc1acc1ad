/*
 * Groups the fields of a native authentication request. All fields are nullable, and requestId
 * defaults to "x".
 */
package com.jaltaro.request

data class NativeAuthenticationRequest(
    var userIdentifier: String? = null,
    var oneTimeToken: String? = null,
    var FcmTocken: String? = null,
    var requestId: String? = "x"
)
