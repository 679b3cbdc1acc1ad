/*
 * Holds the stored user and LiveData counts of succeeded and failed home requests, which
 * HomeFragment sums to end loading.
 */
package com.jaltaro.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltaro.beans.UserBean
import com.jaltaro.data.prefs.AppPreferencesHelper

class HomeViewModel : ViewModel() {
    val localUser: UserBean = AppPreferencesHelper().localUser
    var homeApiCallSuccessCount = MutableLiveData<Int>()
    var homeApiCallFailureCount = MutableLiveData<Int>()
}
