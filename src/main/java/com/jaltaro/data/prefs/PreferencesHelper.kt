package com.jaltaro.data.prefs

/**
 * Persisted app settings. Each getter returns the stored value, or a fixed default when nothing
 * was saved.
 */
interface PreferencesHelper {

    fun getAccessToken(): String

    fun setAccessToken(accessToken: String)

    fun getFcmToken(): String

    fun setFcmToken(fcmToken: String)

    fun getAppLangName(): String?

    fun setAppLangName(lang: String)

    fun getAppLangValue(): Int?

    fun setAppLangValue(lang: Int)




    fun getStoragePermission(): Boolean

    fun setStoragePermission(permission: Boolean)

    fun getFriendReferralCode(): String

    fun setFriendReferralCode(referralCode: String)

    fun getInstallationId(): String

    fun setAppLanguageFirstTime()

    fun clearSharedPref()



}
