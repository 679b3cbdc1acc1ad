/*
 * Drives the sign-in screen: it starts social authentication through SimpleAuth for Facebook or
 * Twitter, a phone-number registration, or an anonymous login, and reports every outcome to the UI
 * only through its LiveData fields. Each server step builds a Retrofit call from
 * App.serviceGenerator and enqueues it with a CallbackWithRetry. A successful HTTP status posts
 * authenticated, newUser or correctPhoneNumber, any other status posts canceled, and a transport
 * failure posts apiCallFailed. A social login either saves the returned profile to
 * AppPreferencesHelper or, for a new user, leaves a prefilled registrationForm for the next step.
 */
package com.jaltaro.signInAndUp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaychang.sa.AuthCallback
import com.jaychang.sa.SocialUser
import com.jaychang.sa.facebook.SimpleAuth
import com.jaltaro.App
import com.jaltaro.api.AuthenticationClient
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.SocialNetwork
import com.jaltaro.request.NativeAuthenticationRequest
import com.jaltaro.request.SocialAuthInfo
import com.jaltaro.request.UserRegistrationForm
import com.jaltaro.response.AnonymousUserResponse
import com.jaltaro.response.DirectoryResponse
import com.jaltaro.response.GeneralResponse
import com.jaltaro.response.NativeUserResponse
import com.jaltaro.utils.CallbackWithRetry
import com.twitter.sdk.android.core.TwitterCore

import retrofit2.Call
import retrofit2.Response

class SignInViewModel : ViewModel() {

    /**
     * Set only by loginWithSocialAccount before its request is sent; it carries the social id,
     * name, picture and network, and it receives the server's nickname suggestion when the
     * response marks the user as new.
     */
    var registrationForm: UserRegistrationForm? = null
    /**
     * These flags are only ever set to true and never reset, so a repeated outcome posts true
     * again rather than toggling.
     */
    var authenticated: MutableLiveData<Boolean> = MutableLiveData()
    var newUser: MutableLiveData<Boolean> = MutableLiveData()
    var apiCallFailed: MutableLiveData<Boolean> = MutableLiveData()
    var canceled: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Receives the number exactly as it was passed to sendPhoneNumber, and only after the server
     * answers with a successful status.
     */
    var correctPhoneNumber: MutableLiveData<String> = MutableLiveData()

    /**
     * Holds a key naming which social flow was cancelled or failed; only the SimpleAuth callbacks
     * set it, always together with canceled.
     */
    val error: MutableLiveData<String> = MutableLiveData<String>()


    // Always read from preferences; the stored value is never returned.
    var body: List<DirectoryResponse> = listOf()


    get() {
        return AppPreferencesHelper().directories
    }
    set(body) {
        field = body
    }

    /**
     * Asks for the user_birthday and user_friends permissions. On success the SocialUser goes to
     * loginWithSocialAccount with the Facebook network code; cancel and error both post canceled
     * and differ only in the error key.
     */
    fun connectFacebook() {
        SimpleAuth.connectFacebook(arrayListOf("user_birthday", "user_friends"), object : AuthCallback {
            override fun onSuccess(socialUser: SocialUser?) {
                loginWithSocialAccount(SocialNetwork.Facebook.value, socialUser)
            }

            override fun onCancel() {
                canceled.value = true
                error.value = "loggedWithFacebookCancelled"

            }

            override fun onError(throwable: Throwable?) {
                canceled.value = true
                error.value = "loggedWithFacebookError"

            }
        })
    }


    /**
     * Follows the same flow as connectFacebook. The Twitter SimpleAuth is written fully qualified
     * because the import names the Facebook one.
     */
    fun connectTwitter() {
        com.jaychang.sa.twitter.SimpleAuth.connectTwitter(object : AuthCallback {
            override fun onSuccess(socialUser: SocialUser?) {
                loginWithSocialAccount(SocialNetwork.Twitter.value, socialUser)
            }

            override fun onCancel() {
                canceled.value = true
                error.value = "loggedWithTwitterCancelled"

            }

            override fun onError(throwable: Throwable?) {
                canceled.value = true
                error.value = "loggedWithTwitterError"

            }
        })
    }

    fun sendPhoneNumber(phoneNumber: String) {

        // A new service is created for each call, and the number is sent wrapped in a
        // NativeAuthenticationRequest.
        val registerCall = App.serviceGenerator.createService(AuthenticationClient::class.java)
            .registerMobile(NativeAuthenticationRequest(phoneNumber))

        registerCall.enqueue(object : CallbackWithRetry<GeneralResponse>(registerCall) {
            override fun onResponse(call: Call<GeneralResponse>?, response: Response<GeneralResponse>?) {

                // Retrofit calls onResponse for any HTTP status; a number the server rejects is not
                // posted, and its error code is toasted by App.
                if (response?.isSuccessful == true) correctPhoneNumber.value = phoneNumber else canceled.value = true

            }
            // This runs when no HTTP response arrives at all, as opposed to an error status, which
            // reaches onResponse.
            override fun onFailure(call: Call<GeneralResponse>?, t: Throwable?) {

                apiCallFailed.value = true

            }
        })
    }

    /**
     * Logs in without an account. The returned user is saved to preferences before authenticated
     * is posted, so an observer reacting to it can already read the user.
     */
    fun skipLogin() {
        val anonymousLoginCall = App.serviceGenerator.createService(AuthenticationClient::class.java)
            .loginAnonymous()


        anonymousLoginCall.enqueue(object : CallbackWithRetry<AnonymousUserResponse>(anonymousLoginCall) {
            override fun onResponse(call: Call<AnonymousUserResponse>?, response: Response<AnonymousUserResponse>?) {
                // An error status saves no user and posts no authenticated; its code is toasted by App.
                if (response?.isSuccessful != true) { canceled.value = true; return }
                // If the body or its result is null, that null is passed to saveUser unchanged.
                AppPreferencesHelper().saveUser(response.body()?.result)
                authenticated.value = true

            }
            override fun onFailure(call: Call<AnonymousUserResponse>?, t: Throwable?) {

                apiCallFailed.value = true

            }
        })
    }

    /**
     * network is a SocialNetwork value. The same SocialUser fills both the login request and
     * registrationForm, so a new user can be registered without asking for these details again.
     */
    fun loginWithSocialAccount(network: Int, socialUser: SocialUser?) {
        val socialAuthInfo =
                SocialAuthInfo(network,
                        socialUser?.userId,
                        email = socialUser?.email,
                        name = socialUser?.fullName,
                        nickName = socialUser?.username,
                        birthdate = null,
                        gender = null,
                        profilePictureURL = socialUser?.profilePictureUrl,
                        accessToken = socialUser?.accessToken,
                        accessTokenSecret = if (TwitterCore.getInstance().sessionManager.activeSession != null) {
                            // The secret comes from any active Twitter session, even when network
                            // is Facebook. With no session, a blank secret is sent.
                            val twitterSession = TwitterCore.getInstance().sessionManager.activeSession
                            val authToken = twitterSession!!.authToken
                            authToken.secret
                        } else {
                            ""
                        },
                        firebaseRegistrationId = AppPreferencesHelper().fcmToken)
        // The social userId fills both the first argument and authID. Email, password and nickname
        // start null, and nickname is filled only from the server's suggestion.
        registrationForm = UserRegistrationForm(socialUser?.userId,
                null,
                name = socialUser?.fullName,
                nickName = null,
                birthdate = null,
                gender = null,
                password = null,
                email = null,
                authorizeNetwork = network,
                authID = socialUser?.userId,
                profilePicture = socialUser?.profilePictureUrl)
        val loginCall = App.serviceGenerator.createService(AuthenticationClient::class.java).loginSocial(socialAuthInfo)

        loginCall.enqueue(object : CallbackWithRetry<NativeUserResponse>(loginCall) {
            override fun onResponse(call: Call<NativeUserResponse>, response: Response<NativeUserResponse>) {
                // A non-2xx response only closes the loading dialog; its error code is toasted by App.
                if (response.isSuccessful) {
                    // The isNewUser flag decides the branch: a new user is not saved and gets
                    // newUser, while an existing user's profile is saved before authenticated is
                    // posted.
                    if (response.body()?.result?.isNewUser!!) {
                        registrationForm?.nickname = response.body()?.result?.nicknameSuggestion
                        newUser.value = true
                    } else {
                        AppPreferencesHelper().saveUser(response.body()?.result?.profile)
                        authenticated.value = true
                    }
                } else
                    canceled.value = true
            }

            override fun onFailure(call: Call<NativeUserResponse>, t: Throwable) {
                apiCallFailed.value = true
            }
        })

    }
}
