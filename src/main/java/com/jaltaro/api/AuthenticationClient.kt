/*
 * Declares Retrofit endpoints for native, link, social, anonymous and reviewer sign-in, and for
 * requesting and verifying a mobile code. Each method returns an unexecuted Call that the caller
 * must execute or enqueue.
 */
package com.jaltaro.api

import com.jaltaro.request.NativeAuthenticationRequest
import com.jaltaro.request.SocialAuthInfo
import com.jaltaro.response.AnonymousUserResponse
import com.jaltaro.response.GeneralResponse
import com.jaltaro.response.NativeUserResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface AuthenticationClient {
    @POST("Authentication/Native")
    fun loginNative(@Body model: NativeAuthenticationRequest): Call<AnonymousUserResponse>

    @POST("Authentication/AuthLink")
    fun loginMagicLink(@Body model: NativeAuthenticationRequest): Call<AnonymousUserResponse>


    /**
     * Retrofit adds these two custom headers to the request; in this interface only loginSocial,
     * registerMobile and verifyMobile carry them.
     */
    @Headers("AppInternal-NoAuth:true", "AppInternal-Extra:true")
    @POST("Authentication/Social")
    fun loginSocial(@Body authInfo: SocialAuthInfo): Call<NativeUserResponse>

    @POST("Authentication/Anonymous")
    fun loginAnonymous(): Call<AnonymousUserResponse>

    /**
     * Unlike the other sign-ins, reviewer login is a GET with no body.
     */
    @GET("Authentication/Reviewer")
    fun loginReviewer(): Call<AnonymousUserResponse>

    @Headers("AppInternal-NoAuth:true", "AppInternal-Extra:true")
    @POST("Authentication/AuthCode")
    fun registerMobile(@Body model: NativeAuthenticationRequest): Call<GeneralResponse>

    @Headers("AppInternal-NoAuth:true", "AppInternal-Extra:true")
    @POST("Authentication/AuthCode/Verify")
    fun verifyMobile(@Body model: NativeAuthenticationRequest): Call<NativeUserResponse>
}
