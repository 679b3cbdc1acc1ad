/*
 * Runs the sign-up screen's network calls: registration, profile update and the country list. Each
 * method builds a UserClient through App.serviceGenerator and queues its call with a
 * CallbackWithRetry. Results reach the UI only through the LiveData fields or through toasts.
 * Callers fill registrationForm before calling submitUserData, and they observe verified, updated,
 * locationList and error to react.
 */
package com.jaltaro.signInAndUp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.UserClient
import com.jaltaro.beans.LocationResponse
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.APICommunicationErrors
import com.jaltaro.request.User
import com.jaltaro.request.UserRegistrationForm
import com.jaltaro.response.GeneralResponse
import com.jaltaro.response.NativeUserResponse
import com.jaltaro.utils.CallbackWithRetry
import com.jaltaro.xamarin.Location

import retrofit2.Call
import retrofit2.Response

class EnterInfoViewModel : ViewModel() {

    /**
     * submitUserData sends this form as it stands, so it must already be filled when that method
     * is called.
     */
    var registrationForm = UserRegistrationForm()
    /**
     * Set only to true, after a successful registration. A failed registration shows up as a toast
     * or in error and leaves this unchanged.
     */
    var verified: MutableLiveData<Boolean> = MutableLiveData()
    var updated: MutableLiveData<Boolean> = MutableLiveData()

    val locationList = MutableLiveData<List<Location>>()
    /**
     * Holds short tags, "error" or "updateUserDataFailed", rather than readable messages, so
     * observers tell failures apart by the tag.
     */
    val error = MutableLiveData<String>()

    fun submitUserData() {
        val userClient = App.serviceGenerator.createService(UserClient::class.java)
        val call = userClient.registerNewUser(registrationForm)

        call.enqueue(object : CallbackWithRetry<NativeUserResponse>(call) {


            override fun onResponse(call: Call<NativeUserResponse>?, response: Response<NativeUserResponse>?) {

                // Success needs both a 2xx status and an error code of 0 in the body; otherwise
                // the server's message (non-2xx), a server problem (no body) or the code and its
                // APICommunicationErrors name are toasted.
                if (response?.isSuccessful!! && response.body()?.error == 0L) {

                    // The profile is saved before verified is set, so the save has already run by
                    // the time observers react.
                    AppPreferencesHelper().saveUser(response.body()?.result?.profile)
                    verified.value = true

                } else if (!response.isSuccessful)
                    App.instance.showToast(App.serviceGenerator.parseError(response, call!!).message)
                else if (response.body() == null)
                    error.value = "error"
                else
                    App.instance.showToast("Error code : ${response.body()?.error!!} = ${APICommunicationErrors.fromInt(response.body()?.error!!)}")

            }

            override fun onFailure(call: Call<NativeUserResponse>?, t: Throwable?) {
                // A failed request, as opposed to an error reply from the server, only sets the
                // error tag.
                error.value = "error"
            }
        })

    }

    fun updateUserData(user: User) {
        val userClient = App.serviceGenerator.createService(UserClient::class.java)

        val call = userClient.updateUserProfile(user)

        call.enqueue(object : CallbackWithRetry<GeneralResponse>(call) {


            override fun onResponse(call: Call<GeneralResponse>, response: Response<GeneralResponse>) {
                // Every path here sets updated. It is true only when the 2xx body's result flag is
                // true. A false flag toasts the body's error code as its APICommunicationErrors
                // name.
                if (response.isSuccessful) {

                    if (response.body()?.result!!) {
                        updated.value = true
                    } else {
                        App.instance.showToast(APICommunicationErrors.fromInt(response.body()?.error!!.toLong()).toString())
                        updated.value = false
                    }


                } else {
                    val error = App.serviceGenerator.parseError(response, call)
                    App.instance.showToast(error.message)
                    updated.value = false
                }
            }

            override fun onFailure(call: Call<GeneralResponse>?, t: Throwable?) {
                // Its own tag lets observers of error tell a failed update apart from a failed
                // registration or a failed country fetch.
                error.value = "updateUserDataFailed"
                updated.value = false
            }
        })
    }

    fun getCountries() {
        val userClient = App.serviceGenerator.createService(UserClient::class.java)
        val call = userClient.getCountries()

        call.enqueue(object : CallbackWithRetry<LocationResponse>(call) {
            override fun onResponse(call: Call<LocationResponse>, response: Response<LocationResponse>) {

                if (response.isSuccessful) {
                    // If the body is missing, null is posted, so observers of locationList must
                    // accept a null list.
                    locationList.value = response.body()?.result
                } else {
                    val error = App.serviceGenerator.parseError(response, call)
                    // Here only a toast is shown; locationList and error are left as they were, so
                    // observers get no signal.
                    App.instance.showToast(error.message)
                }
            }

            override fun onFailure(call: Call<LocationResponse>?, t: Throwable?) {
                error.value = "error"
            }

        })
    }
}
