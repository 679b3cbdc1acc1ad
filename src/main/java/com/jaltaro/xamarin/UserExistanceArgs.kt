/*
 * Carries a single user identifier, which stays null until it is set.
 */
package com.jaltaro.xamarin

class UserExistanceArgs {

    var userIdentifier: String? = null
}
