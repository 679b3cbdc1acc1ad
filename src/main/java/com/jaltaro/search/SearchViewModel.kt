/*
 * Fetches bids, coupons and bid categories from Retrofit clients and publishes the results through
 * LiveData fields that a screen observes. Each fetch method enqueues an asynchronous call wrapped
 * in CallbackWithRetry and returns at once. A successful reply sets the matching LiveData. An
 * unsuccessful reply or a failure sets error, and for bids also failurResponse. Values are
 * assigned with value rather than postValue, so the callbacks are expected to run on the main
 * thread.
 */
package com.jaltaro.search

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.BidsClient
import com.jaltaro.api.CouponsClient
import com.jaltaro.beans.BidsCategoryResultBean
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.response.BidsCategoryResponse
import com.jaltaro.response.BidsResponse
import com.jaltaro.response.CouponsResponse
import com.jaltaro.utils.CallbackWithRetry

import retrofit2.Call
import retrofit2.Response

class SearchViewModel : ViewModel(){

    val bidsList = MutableLiveData<List<ManagedBidsBean>>()
    /**
     * Only getBids sets this, always to true; nothing here resets it.
     */
    val failurResponse = MutableLiveData<Boolean>()
    var categoryList = MutableLiveData<List<BidsCategoryResultBean>>()
    val couponsList = MutableLiveData<CouponsResponse>()
    /**
     * Every failure sets the same literal, so observers learn only that some fetch failed, not
     * which one.
     */
    val error = MutableLiveData<String>()

    fun getBids(lat: String, lon: String, city: String, name: String, type: String) {

            val call = App.serviceGenerator.createService(BidsClient::class.java).getBids(lat,lon,city,name,type)
            call.enqueue(object : CallbackWithRetry<BidsResponse>(call) {
                override fun onResponse(call: Call<BidsResponse>?, response: Response<BidsResponse>?) {
                    // A 2xx reply publishes the managed bids, which can be null when the body or
                    // its result is absent.
                    if (response?.isSuccessful!!) {
                        bidsList.value = response?.body()?.result?.managedBids
                    } else {
                        failurResponse.value = true
                        error.value = "error"
                    }
                }

                override fun onFailure(call: Call<BidsResponse>?, t: Throwable?) {
                    failurResponse.value = true
                    error.value = "error"
                }
            })
    }

    fun getCoupons(lat: String, lon: String, city: String, name: String) {

        val call = App.serviceGenerator.createService(CouponsClient::class.java).getCoupons(lat,lon,city,name)
        call.enqueue(object : CallbackWithRetry<CouponsResponse>(call) {
            override fun onResponse(call: Call<CouponsResponse>?, response: Response<CouponsResponse>?) {
                if (response?.isSuccessful!!) {
                    // The whole response body is published, not a list extracted from it, unlike
                    // the bids and categories fetches.
                    couponsList.value = response?.body()
                    Log.i("OPTIO","COUPONS:"+response?.body())
                } else {
                    // Coupon and category failures set only error, leaving failurResponse
                    // untouched.
                    error.value = "error"
                }
            }

            override fun onFailure(call: Call<CouponsResponse>?, t: Throwable?) {
                error.value = "error"
            }
        })
    }

    fun getCategoryList(type: String) {
        // This client is built through App.instance.ServiceGenerator() rather than the
        // App.serviceGenerator used by the other two fetches.
        val call = App.instance.ServiceGenerator().createService(BidsClient::class.java).getBidsCateogories(type)
        call.enqueue(object : CallbackWithRetry<BidsCategoryResponse>(call) {
            override fun onResponse(call: Call<BidsCategoryResponse>?, response: Response<BidsCategoryResponse>?) {
                if (response?.isSuccessful!!) {
                    categoryList.value = response?.body()?.result
                } else {
                    error.value = "error"
                }
            }

            override fun onFailure(call: Call<BidsCategoryResponse>?, t: Throwable?) {
                error.value = "error"
            }
        })
    }


}
