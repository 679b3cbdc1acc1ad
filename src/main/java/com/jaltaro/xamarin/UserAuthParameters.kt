/*
 * Pairs an authentication code with an AuthenticationProviders value, both null until set.
 */
package com.jaltaro.xamarin

import com.jaltaro.enums.AuthenticationProviders

class UserAuthParameters {

    var autheticationCode: String? = null
    var provider: AuthenticationProviders? = null
}
