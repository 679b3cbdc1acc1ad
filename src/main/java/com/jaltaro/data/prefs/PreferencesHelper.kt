/*
 * Declares the settings contract: tokens, language, permission flag, referral code, installation
 * id, first-run language setup and clearing.
 */
package com.jaltaro.data.prefs

interface PreferencesHelper {

    var accessToken: String

    var fcmToken: String

    var appLangName: String

    var appLangValue: Int




    var storagePermission: Boolean

    var friendReferralCode: String

    val installationId: String

    fun setAppLanguageFirstTime()

    fun clearSharedPref()



}
