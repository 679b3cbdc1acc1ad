package com.jaltaro.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltaro.beans.UserBean
import com.jaltaro.data.prefs.AppPreferencesHelper

class HomeViewModel : ViewModel() {
    /**
     * Read once when the model is created, so later changes to the stored user do not show here.
     */
    val localUser: UserBean = AppPreferencesHelper().localUser
    /**
     * Holds no value (null) until the fragment sets it to zero.
     */
    private var homeApiCallSuccessCount = MutableLiveData<Int>()
    private var homeApiCallFailureCount = MutableLiveData<Int>()

    fun getHomeApiCallSuccessCount(): MutableLiveData<Int> {
        return homeApiCallSuccessCount
    }

    /**
     * Replaces the LiveData object itself. Observers attached to the old instance stay on it.
     */
    fun setHomeApiCallSuccessCount(homeApiCallSuccessCount: MutableLiveData<Int>) {
        this.homeApiCallSuccessCount = homeApiCallSuccessCount
    }

    fun getHomeApiCallFailureCount(): MutableLiveData<Int> {
        return homeApiCallFailureCount
    }

    fun setHomeApiCallFailureCount(homeApiCallFailureCount: MutableLiveData<Int>) {
        this.homeApiCallFailureCount = homeApiCallFailureCount
    }
}
