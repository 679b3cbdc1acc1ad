package com.jaltaro.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.jaltaro.response.DirectoryResponse

class SplashViewModel(application: Application) : AndroidViewModel(application),
    LifecycleObserver {
    var body: MutableLiveData<List<DirectoryResponse>> = MutableLiveData()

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
