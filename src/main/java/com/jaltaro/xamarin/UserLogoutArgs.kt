/*
 * Carries a single installation id, which stays null until it is set.
 */
package com.jaltaro.xamarin

class UserLogoutArgs {

    var installationId: String? = null
}
