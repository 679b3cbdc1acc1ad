package com.jaltaro.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.jaltaro.App
import com.jaltaro.api.DirectoryClient
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.response.DirectoryResponse
import com.jaltaro.utils.CallbackWithRetry
import retrofit2.Call
import retrofit2.Response

class SplashViewModel(application: Application) : AndroidViewModel(application),
    LifecycleObserver {
    var body: MutableLiveData<List<DirectoryResponse>> = MutableLiveData()

    /**
     * Fetches the country directory and saves it for sign-in, pre-caching its flags. The answer is
     * handled here, as the splash may be gone by the time it arrives.
     */
    fun getDirectories() {
        val call = App.serviceGenerator.createService(DirectoryClient::class.java).getDirectories()
        call.enqueue(object : CallbackWithRetry<List<DirectoryResponse>>(call) {
            override fun onResponse(call: Call<List<DirectoryResponse>>, response: Response<List<DirectoryResponse>>) {
                val list = response.body() ?: return
                body.value = list
                AppPreferencesHelper().saveDirectories(list)
                cacheFlagsImages(list)
            }

            override fun onFailure(call: Call<List<DirectoryResponse>>, t: Throwable) {
                // Sign-in then offers the directory saved last time, if any.
            }
        })
    }

    /**
     * Downloads each flag into Glide's cache without a view target, so later loads of the same URL
     * can come from cache.
     */
    fun cacheFlagsImages(list: List<DirectoryResponse>) {
        for (response in list) {
            Glide.with(getApplication<Application>()).downloadOnly().load(
                response.flagUrl)
                .submit()
        }

    }

}
