/*
 * Declares one Retrofit GET that fetches the user's notifications as a NotificationResponse.
 */
package com.jaltaro.api

import com.jaltaro.beans.NotificationResponse
import retrofit2.Call
import retrofit2.http.GET

interface NotificationClient {
    @GET("Users/Notifications")
    fun getNotification(): Call<NotificationResponse>
}
