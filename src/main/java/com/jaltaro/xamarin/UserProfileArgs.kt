/*
 * Carries a single installation id, the same shape as UserLogoutArgs.
 */
package com.jaltaro.xamarin

class UserProfileArgs {

    var installationId: String? = null
}
