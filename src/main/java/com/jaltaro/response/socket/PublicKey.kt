/*
 * Holds Modulus and Exponent as nullable strings, both required at construction.
 */
package com.jaltaro.response.socket

data class PublicKey(
    var Modulus: String?, var Exponent: String?
)
