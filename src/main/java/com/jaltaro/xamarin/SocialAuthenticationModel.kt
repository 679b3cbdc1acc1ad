/*
 * Carries an optional device id and push registration info, both initially null.
 */
package com.jaltaro.xamarin

class SocialAuthenticationModel{
    var deviceId:String?=null
    var pushInfo: PushNotificationRegistrationArgs?=null
}
