/*
 * Authentication providers, coded 1, 2 and 4 in the public, mutable enumValue.
 */
package com.jaltaro.enums

enum class AuthenticationProviders(var enumValue: Int) {
    Native(1),
    Facebook(2),
    Twitter(4);

}
