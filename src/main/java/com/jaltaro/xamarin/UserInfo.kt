/*
 * Pairs a numeric user id, defaulting to 0, with a nullable authentication token.
 */
package com.jaltaro.xamarin

class UserInfo {

    var userId: Int = 0
    var authenticationToken: String? = null
}
