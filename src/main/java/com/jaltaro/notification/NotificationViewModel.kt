package com.jaltaro.notification

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.NotificationClient
import com.jaltaro.beans.NotificationResponse
import com.jaltaro.beans.NotificationResultBean
import com.jaltaro.utils.CallbackWithRetry

import retrofit2.Call
import retrofit2.Response

class NotificationViewModel : ViewModel() {

    // list of notification which are fetch from  server
    public val notificationList: MutableLiveData<List<NotificationResultBean>> = MutableLiveData()

    // through string error in viewModel as live data ,next we can observe in activity
    public val error: MutableLiveData<String> = MutableLiveData()

    fun getNotification() {

        // retrofit call to get the list of notifications
        val call = App.serviceGenerator.createService(NotificationClient::class.java).getNotification()
        // Retrofit runs these callbacks on the main thread on Android, so setting value directly
        // is allowed.
        call.enqueue(object : CallbackWithRetry<NotificationResponse>(call) {

            override fun onResponse(
                call: Call<NotificationResponse>?,
                response: Response<NotificationResponse>?
            ) {

                if (response!!.isSuccessful) {
                    notificationList.value = response.body()?.result

                    Log.i("OPTIO", "NOTIFICATION:" +  response.body())
                } else {
                    error.value = "error"
                }
            }

            override fun onFailure(call: Call<NotificationResponse>?, t: Throwable?) {
                // Setting the same value again still notifies observers, so each failure shows its
                // own toast.
                error.value = "error"
            }
        })
    }

}
