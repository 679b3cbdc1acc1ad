/*
 * Holds the profile screen's state as LiveData and fills it from three network calls: sign-out,
 * coupons and won bids. Each method builds a Retrofit call through App.serviceGenerator and
 * enqueues it with CallbackWithRetry, whose callbacks write the result, or the fixed string
 * "error", into the matching LiveData. The coupon and won-bid callbacks also share apiCallCount,
 * so a screen can tell when both requests have finished; it only counts once the caller has given
 * it a starting value.
 */
package com.jaltaro.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltaro.App
import com.jaltaro.api.BidsClient
import com.jaltaro.api.CouponsClient
import com.jaltaro.api.UserClient
import com.jaltaro.beans.UserBean
import com.jaltaro.beans.WonBidBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.response.CouponsResponse
import com.jaltaro.response.GeneralResponse
import com.jaltaro.response.WonBidsResponse
import com.jaltaro.utils.CallbackWithRetry
import retrofit2.Call
import retrofit2.Response

class ProfileViewModel : ViewModel() {

    val localUser: UserBean = AppPreferencesHelper().localUser

    val loggedOut: MutableLiveData<Boolean> = MutableLiveData()
    val couponsList: MutableLiveData<CouponsResponse> = MutableLiveData()
    val wonBidList: MutableLiveData<List<WonBidBean>> = MutableLiveData()
    /**
     * Counter of finished coupon and won-bid requests; it stays null, and so never counts, until
     * an observer or caller sets a first value.
     */
    val apiCallCount: MutableLiveData<Int> = MutableLiveData()
    val error: MutableLiveData<String> = MutableLiveData()

    fun logout() {
        // Setting .value directly in these callbacks relies on Retrofit delivering them on the
        // Android main thread, as it does by default.
        val call = App.serviceGenerator.createService(UserClient::class.java).signoutUser()
        call.enqueue(object : CallbackWithRetry<GeneralResponse>(call) {
            override fun onResponse(
                call: Call<GeneralResponse>,
                response: Response<GeneralResponse>
            ) {
                if (response.isSuccessful)
                    // Only ever set to true, and only on a successful response. A failure is
                    // shown as an error.
                    loggedOut.value = true
                else error.value = "error"
            }

            override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
                error.value = "error"
            }
        })
    }

    fun getCoupons(lat: String, lon: String, city: String, name: String) {
        val call =
            App.serviceGenerator.createService(CouponsClient::class.java).getCoupons(lat, lon, city, name)
        call.enqueue(object : CallbackWithRetry<CouponsResponse>(call) {

            override fun onResponse(
                call: Call<CouponsResponse>?,
                response: Response<CouponsResponse>?
            ) {
                // Counts finished calls only once the counter has been initialised
                val currentCount = apiCallCount.value
                // For example, with the counter set to 0 before getCoupons and getWonBids, it
                // reads 2 after both finish, whether they succeeded or failed; if it was left
                // null, it stays null.
                apiCallCount.value =
                    currentCount?.let { apiCallCount.value?.plus(1) } ?: currentCount
                if (response != null)
                    // The whole response body is posted, which can be null on a success that
                    // carries no body.
                    if (response.isSuccessful) couponsList.value = response.body()
                    else error.value = "error"
                else throw NullPointerException()
            }

            override fun onFailure(call: Call<CouponsResponse>?, t: Throwable?) {
                val currentCount = apiCallCount.value
                apiCallCount.value =
                    currentCount?.let { apiCallCount.value?.plus(1) } ?: currentCount
                error.value = "error"
            }
        })
    }

    fun getWonBids() {
        val call = App.serviceGenerator.createService(BidsClient::class.java).getWonBids()
        call.enqueue(object : CallbackWithRetry<WonBidsResponse>(call) {
            override fun onResponse(
                call: Call<WonBidsResponse>?,
                response: Response<WonBidsResponse>?
            ) {
                val currentCount = apiCallCount.value
                apiCallCount.value =
                    currentCount?.let { apiCallCount.value?.plus(1) } ?: currentCount
                if (response != null)
                    if (response.isSuccessful)
                        // Only the result list is kept; a missing body posts null rather than an
                        // empty list.
                        wonBidList.value = response.body()?.result
                    else
                        error.value = "error"
                else throw NullPointerException()
            }

            override fun onFailure(call: Call<WonBidsResponse>?, t: Throwable?) {
                val currentCount = apiCallCount.value
                apiCallCount.value =
                    currentCount?.let { apiCallCount.value?.plus(1) } ?: currentCount
                // Every error path posts the same text, so observers learn that something failed
                // but not which call.
                error.value = "error"
            }
        })
    }
}
