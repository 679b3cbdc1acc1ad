/*
 * Holds the locally stored user and sends notification preference changes to the server, reporting
 * the outcome through LiveData. Each update builds a service client and enqueues an
 * editUserSettings call. The response sets updated to true or false. Failures either show a toast
 * directly or set error for the activity to display.
 */
package com.jaltaro.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltaro.App
import com.jaltaro.api.UserClient
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.APICommunicationErrors
import com.jaltaro.request.UserPreferences
import com.jaltaro.response.GeneralResponse
import com.jaltaro.utils.CallbackWithRetry
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationSettingsViewModel : ViewModel() {
    val selectedLanguage = MutableLiveData<Int>()
    val updated = MutableLiveData<Boolean>()
    /**
     * Read once when the view model is created, and kept across configuration changes along with
     * the view model.
     */
    val localUserData = AppPreferencesHelper().localUser
    val error = MutableLiveData<String>()


    fun updateNotificationSettings(userPreferences: UserPreferences) {
        val client = App.serviceGenerator.createService(UserClient::class.java)

        val call = client.editUserSettings(userPreferences)
        // The callback is also a CallbackWithRetry built from the same call; Retrofit delivers
        // these callbacks on the main thread, which setting the LiveData values below requires.
        call.enqueue(object : CallbackWithRetry<GeneralResponse>(call), Callback<GeneralResponse> {
            override fun onResponse(call: Call<GeneralResponse>, response: Response<GeneralResponse>) {
                if (response.isSuccessful) {
                    val result = response.body()?.result
                    // A successful HTTP response whose body or result is null throws here. A false
                    // result means the server rejected the change.
                    if (result!!) {
                        updated.value = true
                    } else {
                        updated.value = false
                        // The body's numeric error code is mapped through
                        // APICommunicationErrors.fromInt, and its text is shown.
                        App.instance.showToast(APICommunicationErrors.fromInt(response.body()?.error!!.toLong()).toString())
                    }
                } else {
                    // For a non-2xx response, the error is parsed by parseError and its message is
                    // shown.
                    updated.value = false

                    val error = App.serviceGenerator.parseError(response, call)
                    App.instance.showToast(error.message)
                }

            }

            override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
                updated.value = false
                // Only transport failures set error, which the activity turns into a "failed"
                // toast.
                error.value = "failed"

            }

        })
    }
}
