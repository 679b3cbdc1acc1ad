/*
 * Bundles a user identifier, device id, magic link code and push registration arguments, each null
 * until set.
 */
package com.jaltaro.xamarin

class NativeAuthenticationModel {
    var userIdentifier: String? = null
    var deviceId: String? = null
    var magicLinkCode: String? = null
    var pushInfo: PushNotificationRegistrationArgs? = null
}
