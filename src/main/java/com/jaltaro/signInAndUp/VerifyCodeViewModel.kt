/*
 * Sends the verification and resend requests for VerifyCodeActivity and reports the outcome
 * through two LiveData flags. verifyPhoneNumber posts the number, the typed code and the stored
 * FCM token, then either saves the returned profile and sets verified, or keeps the code and sets
 * newUser; sendPhoneNumber asks the server again for a code and ignores the reply.
 */
package com.jaltaro.signInAndUp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.AuthenticationClient
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.request.NativeAuthenticationRequest
import com.jaltaro.response.GeneralResponse
import com.jaltaro.response.NativeUserResponse
import com.jaltaro.utils.CallbackWithRetry

import retrofit2.Call
import retrofit2.Response

class VerifyCodeViewModel: ViewModel(){

    /**
     * Only ever set to true, from the response callback; the activity navigates on true.
     */
    var verified = MutableLiveData<Boolean>()
    var newUser = MutableLiveData<Boolean>()
    var correctPhoneNumber: String? = ""
    /**
     * Filled only when the server reports a new user, for the registration form.
     */
    var code: String? = ""
    fun verifyPhoneNumber(code: String){

        val verifyCall = App.serviceGenerator.createService(AuthenticationClient::class.java).verifyMobile(NativeAuthenticationRequest(correctPhoneNumber,code, AppPreferencesHelper().fcmToken))
        verifyCall.enqueue(object: CallbackWithRetry<NativeUserResponse>(verifyCall){

            // On failure neither flag changes, so the screen stays waiting for another attempt.
            override fun onFailure(call: Call<NativeUserResponse>?, t: Throwable?) {
            }

            override fun onResponse(
                call: Call<NativeUserResponse>?,
                response: Response<NativeUserResponse>?
            ) {
                // A response without a result leaves both flags untouched.
                if (response?.body()?.result!=null)
                    if(!response.body()?.result?.isNewUser!!){
                        AppPreferencesHelper().saveUser(response.body()?.result?.profile)
                        verified.value = true
                }else{
                        this@VerifyCodeViewModel.code = code
                        newUser.value = true
                }
            }

        })
    }

    fun sendPhoneNumber(){
        // Only the phone number is sent here, with no code or token.
        val call = App.serviceGenerator.createService(AuthenticationClient::class.java).registerMobile(NativeAuthenticationRequest(correctPhoneNumber))
        call.enqueue(object: CallbackWithRetry<GeneralResponse>(call){
            override fun onFailure(call: Call<GeneralResponse>?, t: Throwable?) {
            }

            override fun onResponse(
                call: Call<GeneralResponse>?,
                response: Response<GeneralResponse>?
            ) {
            }
        })
    }
}
