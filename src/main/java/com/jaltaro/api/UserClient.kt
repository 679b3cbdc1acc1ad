/*
 * Declares Retrofit endpoints for the user account. They fetch or register the user; update
 * language, profile and settings; sign out; check existence; register the device; list countries;
 * answer trivia; and accept terms.
 */
package com.jaltaro.api

import com.jaltaro.beans.LocationResponse
import com.jaltaro.request.TriviaRequest
import com.jaltaro.request.User
import com.jaltaro.request.UserPreferences
import com.jaltaro.request.UserRegistrationForm
import com.jaltaro.response.AnonymousUserResponse
import com.jaltaro.response.GeneralResponse
import com.jaltaro.response.NativeUserResponse
import com.jaltaro.response.TriviaResponse
import com.jaltaro.xamarin.UserExistanceArgs
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserClient {
    @GET("users")
    fun getUser(): Call<AnonymousUserResponse>

    /**
     * In this interface only registration carries AppInternal-NoAuth, and only sign-out carries
     * AppInternal-Extra.
     */
    @Headers("AppInternal-NoAuth:true")
    @POST("users")
    fun registerNewUser(@Body model: UserRegistrationForm): Call<NativeUserResponse>

    @POST("users/Language")
    fun updateUserLanguage(): Call<GeneralResponse>

    @POST("users/UpdateProfile")
    fun updateUserProfile(@Body model: User): Call<GeneralResponse>

    @Headers("AppInternal-Extra:true")
    @POST("Users/Signout")
    fun signoutUser(): Call<GeneralResponse>

    /**
     * Requests the same path as NotificationClient.getNotification, but returns the raw
     * ResponseBody instead of a parsed NotificationResponse.
     */
    @GET("Users/Notifications")
    fun getUserNotifications(): Call<ResponseBody>

    /**
     * The existence check returns the raw body, so the caller must interpret the answer itself.
     */
    @POST("Users/Exists")
    fun isUserExist(@Body model : UserExistanceArgs): Call<ResponseBody>

    @POST("Users/Notifications/Device")
    fun registerDevice(): Call<GeneralResponse>

    @GET("Core/Countries")
    fun getCountries(): Call<LocationResponse>

    @POST("Points/TriviaAnswer")
    fun sendAnswer(@Body body: TriviaRequest) : Call<TriviaResponse>

    @POST("Core/Terms")
    fun acceptLatestTerms(): Call<GeneralResponse>

    @POST("Users/Settings")
    fun editUserSettings(@Body userPreferences: UserPreferences): Call<GeneralResponse>
}
