/*
 * Chooses how authentication is handled: updating info with auth, or anonymously.
 */
package com.jaltaro.enums

enum class AuthHandlingType {
    UpdateInfoWithAuth,
    Anonymous
}
