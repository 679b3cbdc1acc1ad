/*
 * Holds the settings screen's language and sign-out state and makes the matching server calls
 * through a UserClient built from App.serviceGenerator. logout publishes true on loggedOut only
 * after a successful response. changeAppLanguage writes the new language to preferences at once
 * but publishes it on selectedLanguage only when the server accepts; an error response or a
 * failure puts the previous values back.
 */
package com.jaltaro.settings

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.UserClient
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.data.prefs.PreferencesHelper
import com.jaltaro.enums.Languages
import com.jaltaro.response.GeneralResponse
import com.jaltaro.utils.CallbackWithRetry

import retrofit2.Call
import retrofit2.Response

class SettingsViewModel(var preferencesHelper: PreferencesHelper) : ViewModel() {

    val selectedLanguage = MutableLiveData<Int>()
    val loggedOut = MutableLiveData<Boolean>()

    /**
     * Only a successful response sets loggedOut; an error response or a failed call leaves it
     * unchanged, and the activity stays where it is.
     */
    fun logout() {
        val userClient = App
            .serviceGenerator
            .createService(UserClient::class.java)

        val call = userClient.signoutUser()

        call.enqueue(object : CallbackWithRetry<GeneralResponse>(call) {
            override fun onResponse(
                call: Call<GeneralResponse>,
                response: Response<GeneralResponse>
            ) {
                if (response.isSuccessful) {


                    loggedOut.value = true
                }
            }

            override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
            }
        })
    }

    fun changeAppLanguage(which: Int) {
        val userClient = App
            .serviceGenerator
            .createService(UserClient::class.java)
        // Shifts the dialog index by one to get a language value: index 0 becomes 1 and index 1
        // becomes 2. The when below matches that against the Languages values and stores an empty
        // name when nothing matches.
        val which = which + 1

        // Saved before the server call. If the call fails, the previous language is restored.
        val previousValue = AppPreferencesHelper().appLangValue
        val previousName = AppPreferencesHelper().appLangName
        AppPreferencesHelper().appLangValue = which
        AppPreferencesHelper().appLangName = when (which) {
            Languages.Arabic.enumValue -> "ar"
            Languages.English.enumValue -> "en"
            else -> ""
        }

        val call = userClient.updateUserLanguage()

        call.enqueue(object : CallbackWithRetry<GeneralResponse>(call) {
            override fun onResponse(
                call: Call<GeneralResponse>,
                response: Response<GeneralResponse>
            ) {
                if (response.isSuccessful) {


                    // Publishing here, and only on success, is what updates the activity's label
                    // and locale through its observer.
                    selectedLanguage.value = which

                    Log.i("OPTIO", "SELECTED VAL:" + selectedLanguage.value)

                } else {
                    AppPreferencesHelper().appLangValue = previousValue
                    AppPreferencesHelper().appLangName = previousName
                }
            }

            override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
                AppPreferencesHelper().appLangValue = previousValue
                AppPreferencesHelper().appLangName = previousName
            }
        })
    }
}
