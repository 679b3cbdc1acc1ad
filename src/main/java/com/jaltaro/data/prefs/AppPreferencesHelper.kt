/*
 * Stores app settings and cached objects, using the plain shared preferences file and the
 * encrypted preferences singleton side by side. Each property reads its key again on every get and
 * writes with apply, so the new value is visible at once while the write to disk happens in the
 * background. The user, sponsor and directory objects are turned into JSON with Gson when saved
 * and parsed back on every read. The language-name and socket setters also push the new value
 * outward, to setLocale and to MySocketProtocol, so they must be set through these properties for
 * the change to take effect.
 */
package com.jaltaro.data.prefs

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.jaltaro.App
import com.jaltaro.NO_LANG
import com.jaltaro.NO_TOKEN
import com.jaltaro.R
import com.jaltaro.beans.SponsorsResultBean
import com.jaltaro.beans.UserBean
import com.jaltaro.enums.Languages
import com.jaltaro.response.DirectoryResponse
import com.jaltaro.setLocale
import com.jaltaro.utils.MySocketProtocol
import com.pddstudio.preferences.encrypted.EncryptedPreferences
import java.util.Locale
import java.util.UUID

/**
 * Tokens and the referral code go to the encrypted store. Language, permission flag, cached JSON
 * objects and the socket endpoint go to the plain "com.jaltaro" preferences.
 */
class AppPreferencesHelper : PreferencesHelper {

    /**
     * Taken from the App singleton, so App.instance must be ready before this helper is built.
     */
    private val context: Context = App.instance.context
    private val mPrefs: SharedPreferences
    private val mEncryptedPrefs: EncryptedPreferences

    init {

        mPrefs = context.getSharedPreferences("com.jaltaro", Context.MODE_PRIVATE)
        // Relies on the library's singleton already having been created before this constructor
        // runs.
        mEncryptedPrefs =
            EncryptedPreferences.getSingletonInstance()
    }

    override var accessToken: String
        get() {
            // Returns NO_TOKEN when no token has been saved, so callers test against that constant
            // rather than null or empty.
            return mEncryptedPrefs.getString(
                "usertoken",
                NO_TOKEN
            )
        }
        set(accessToken) {
            mEncryptedPrefs.edit().putString("usertoken", accessToken).apply()
        }

    override var fcmToken: String
        get() {
            return mEncryptedPrefs.getString(
                "fcmtoken",
                NO_TOKEN
            )
        }
        set(fcmToken) {
            mEncryptedPrefs.edit().putString("fcmtoken", fcmToken).apply()
        }

    override var friendReferralCode: String
        get() {
            // Falls back to an empty string when no referral code is stored.
            return mEncryptedPrefs.getString(
                "friend_referrel_code",
                ""
            )
        }
        set(referralCode) {
            mEncryptedPrefs.edit().putString("friend_referrel_code", referralCode).apply()
        }

    override var appLangName: String
        get() {
            return mPrefs.getString(context.getString(R.string.lang_name_pref), "")!!
        }
        set(lang) {
            // Writes and calls setLocale only when the name differs from the stored one, so
            // setting the same language again does not reapply the locale.
            if (lang != mPrefs.getString(context.getString(R.string.lang_name_pref), "")) {
                mPrefs.edit().putString(context.getString(R.string.lang_name_pref), lang).apply()
                setLocale(context, lang)
            }
        }

    override var appLangValue: Int
        get() {
            Log.i("OPTIO", mPrefs.getInt(context.getString(R.string.lang_value_pref), Languages.Any.enumValue).toString())
            // Defaults to Languages.Any.enumValue when unset; it is stored apart from appLangName,
            // and this setter does not touch the name.
            return mPrefs.getInt(context.getString(R.string.lang_value_pref), Languages.Any.enumValue)
        }
        set(lang) {
            Log.i("OPTIO", "setAppLang:$lang")
            mPrefs.edit().putInt(context.getString(R.string.lang_value_pref), lang).apply()
            Log.i(
                "OPTIO",
                "After setAppLang:" + mPrefs.getInt(context.getString(R.string.lang_value_pref), Languages.Any.enumValue)
            )
        }

    override var storagePermission: Boolean
        get() {
            Log.i("OPTIO", mPrefs.getInt(context.getString(R.string.lang_value_pref), Languages.Any.enumValue).toString())
            return mPrefs.getBoolean(context.getString(R.string.storage_permission), false)
        }
        set(permission) {

            mPrefs.edit().putBoolean(context.getString(R.string.storage_permission), permission).apply()
        }

    override fun clearSharedPref() {
        // Both stores are wiped, so tokens, language, cached objects, socket endpoint and
        // installation id are all lost; the next installationId read makes a new UUID.
        mPrefs.edit().clear().apply()
        mEncryptedPrefs.edit().clear().apply()
        // The API client is pointed back at a fixed base URL after the wipe.
        App.serviceGenerator.changeApiBaseUrl(
            "https://uat-backend.example"
        )
    }

    override fun setAppLanguageFirstTime() {
        // When the stored name equals NO_LANG, a device language of "ar" or "en" is saved as both
        // name and enum value and then applied; any other device language leaves the preferences
        // unchanged.
        if (appLangName == NO_LANG) {
            val locale = Locale.getDefault()
            if (locale.language == "ar") {
                mPrefs.edit().putString(
                    context.getString(R.string.lang_name_pref),
                    "ar"
                ).apply()
                mPrefs.edit().putInt(
                    context.getString(R.string.lang_value_pref),
                    Languages.Arabic.enumValue
                ).apply()
                setLocale(context, "ar")
            } else if (Locale.getDefault()
                    .language == "en"
            ) {
                mPrefs.edit().putString(context.getString(R.string.lang_name_pref), "en")
                    .apply()
                mPrefs.edit().putInt(context.getString(R.string.lang_value_pref), Languages.English.enumValue).apply()
                setLocale(context, "en")
            }
        } else {
            mPrefs.edit().putString(
                context.getString(R.string.lang_name_pref),
                "en"
            ).apply()
            mPrefs.edit()
                .putInt(
                    context.getString(R.string.lang_value_pref),
                    Languages.English.enumValue
                ).apply()
            setLocale(context, "en")
        }
    }

    override val installationId: String
        get() {
            // Made on first use: with no stored value, a random UUID is generated, saved and
            // returned, and later reads return that saved string until clearSharedPref wipes it.
            val idUuid: String =
                mPrefs.getString("installationIdPref", "")!!
            return if (idUuid.isNotBlank()) {
                idUuid
            } else {
                val uuid = UUID.randomUUID()
                mPrefs.edit()
                    .putString("installationIdPref", uuid.toString())
                    .apply()
                uuid.toString()
            }
        }

    fun saveUser(userBean: UserBean?) {
        // Saves the user as JSON, then copies its authentication token into the encrypted
        // accessToken.
        mPrefs.edit().putString("localUser", Gson().toJson(userBean)).apply()
        accessToken = userBean?.authenticationToken!!
    }

    val localUser: UserBean
        get() {
            // Parsed again from JSON on each read, so changes to the returned object are kept only
            // after saveUser is called with it.
            return Gson().fromJson(mPrefs.getString("localUser", null), UserBean::class.java)
        }

    fun savePointSponser(sponserBean: SponsorsResultBean?) {
        mPrefs.edit().putString("points_sponser", Gson().toJson(sponserBean)).apply()
    }

    val pointSponser: SponsorsResultBean?
        get() {
            // With nothing saved the key yields null, and Gson returns null for a null string, so
            // the result is null; the draw and coupon getters work the same way.
            return Gson().fromJson(
                mPrefs.getString("points_sponser", null),
                SponsorsResultBean::class.java
            )
        }

    fun saveDrawSponser(sponserBean: SponsorsResultBean?) {
        mPrefs.edit().putString("draw_sponser", Gson().toJson(sponserBean)).apply()
    }

    val drawSponser: SponsorsResultBean?
        get() {
            return Gson().fromJson(
                mPrefs.getString("draw_sponser", null),
                SponsorsResultBean::class.java
            )
        }

    fun saveCouponSponser(sponserBean: SponsorsResultBean?) {
        mPrefs.edit().putString("coupon_sponser", Gson().toJson(sponserBean)).apply()
    }

    val couponSponser: SponsorsResultBean?
        get() {
            return Gson().fromJson(
                mPrefs.getString("coupon_sponser", null),
                SponsorsResultBean::class.java
            )
        }

    fun saveDirectories(list: List<DirectoryResponse>) {
        // Saved as a single JSON array string, replacing any list saved before.
        mPrefs.edit().putString("directories", Gson().toJson(list)).apply()
    }

    val directories: List<DirectoryResponse>
        get() {
            // Saved as a JSON array and read back as an array, then turned into a list; an empty
            // list while none is saved.
            val string = mPrefs.getString("directories", "[]")
            return Gson().fromJson(
                string,
                Array<DirectoryResponse>::class.java
            ).toList()
        }

    /////////////////////////////////////////Socket/////////////////////////////////////////////////////////////////

    fun setRealTimeFullUrl(newBaseUrl: String, port: Int) {
        // Goes through the realTimeHost and realTimePort setters so MySocketProtocol changes
        // together with the stored values.
        realTimeHost = newBaseUrl
        realTimePort = port
        Log.i("Socket", "Socket url changed to : $newBaseUrl:$port")

    }

    fun getRealTimeFullUrl(): String? {
        // Joins the stored host and port as host:port, e.g. host h and port 3000 give "h:3000";
        // with nothing stored the result is ":0".
        return "${mPrefs.getString("baseSocketHost", "")!!}:${mPrefs.getInt(
            "baseSocketPort",
            0
        )}"
    }

    var realTimeHost: String
        get() {
            return mPrefs.getString("baseSocketHost", "")!!
        }
        set(host) {
            mPrefs.edit().putString("baseSocketHost", host).apply()
            // Each set stores the host and also assigns it to MySocketProtocol.host, so both hold
            // the same value afterwards.
            MySocketProtocol.host = host
        }

    var realTimePort: Int
        get() {
            return mPrefs.getInt("baseSocketPort", 0)
        }
        set(port) {
            mPrefs.edit().putInt("baseSocketPort", port).apply()
            // The port likewise goes both to storage and to MySocketProtocol.port; the stored
            // default is 0.
            MySocketProtocol.port = port
        }

}
