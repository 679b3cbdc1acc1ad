/*
 * Fetches coupons and bid categories from the backend and exposes them through LiveData that views
 * observe. Each fetch builds a Retrofit service and enqueues an asynchronous call. Its callback
 * posts the body to couponsList or categoryList, or posts the string "error" to error. Both
 * methods also raise the shared success and failure counters held by HomeFragment.homeviewModel,
 * so that view model must exist before any callback runs.
 */
package com.jaltaro.home.coupons

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.BidsClient
import com.jaltaro.api.CouponsClient
import com.jaltaro.beans.BidsCategoryResultBean
import com.jaltaro.home.HomeFragment
import com.jaltaro.response.BidsCategoryResponse
import com.jaltaro.response.CouponsResponse
import com.jaltaro.utils.CallbackWithRetry

import retrofit2.Call
import retrofit2.Response

class CouponsViewModel : ViewModel() {

    val couponsList = MutableLiveData<CouponsResponse>()
    /**
     * Holds only the result field of the response, not the whole response, and becomes null when
     * the body or its result is null.
     */
    var categoryList = MutableLiveData<List<BidsCategoryResultBean>>()

    /**
     * Both fetches share this field and always post the same literal, so an observer cannot tell
     * which call failed.
     */
    val error = MutableLiveData<String>()

    fun getCoupons(lat: String, lon: String, city: String, name: String) {

        val service = App.serviceGenerator.createService(CouponsClient::class.java)
        val call = service.getCoupons(lat,lon,city,name)

        call.enqueue(object : CallbackWithRetry<CouponsResponse>(call) {

            override fun onResponse(
                call: Call<CouponsResponse>?,
                response: Response<CouponsResponse>?) {

                // The success counter grows whenever any response arrives, including non-2xx ones
                // that then set error; if the counter's value is null, ?.plus keeps it null.
                HomeFragment.homeviewModel.homeApiCallSuccessCount.value = HomeFragment.homeviewModel.homeApiCallSuccessCount.value?.plus(1)
                if (response!!.isSuccessful) {
                    couponsList.value = response.body()
                    Log.i("OPTIO", "COUPONS:" + response.body().toString())
                } else {
                    error.value = "error"
                }
            }

            override fun onFailure(call: Call<CouponsResponse>?, t: Throwable?) {
                HomeFragment.homeviewModel.homeApiCallFailureCount.value = HomeFragment.homeviewModel.homeApiCallFailureCount.value?.plus(1)
                error.value = "error"
            }
        })
    }

    fun getCategoryList(type: String) {

        // This builds a fresh ServiceGenerator from App.instance, while getCoupons reuses
        // App.serviceGenerator.
        val service = App.instance.ServiceGenerator().createService(BidsClient::class.java)
        val call = service.getBidsCateogories(type)

        call.enqueue(object : CallbackWithRetry<BidsCategoryResponse>(call) {

            override fun onResponse(
                call: Call<BidsCategoryResponse>?,
                response: Response<BidsCategoryResponse>?) {
                HomeFragment.homeviewModel.homeApiCallSuccessCount.value = HomeFragment.homeviewModel.homeApiCallSuccessCount.value?.plus(1)
                if (response!!.isSuccessful) {
                    categoryList.value = response.body()?.result
                } else {
                    error.value = "error"
                }
            }

            override fun onFailure(call: Call<BidsCategoryResponse>?, t: Throwable?) {
                // Only transport failures reach this counter, so a non-2xx response adds to the
                // success counter and to error but never to the failure counter.
                HomeFragment.homeviewModel.homeApiCallFailureCount.value = HomeFragment.homeviewModel.homeApiCallFailureCount.value?.plus(1)
                error.value = "error"
            }
        })
    }
}
