/*
 * Fetches bids and bid categories over Retrofit and publishes them through LiveData for a screen
 * to observe. Each fetch builds a BidsClient and enqueues an asynchronous call. Its callback first
 * bumps a shared counter on HomeFragment.homeviewModel, then writes either the result list or the
 * shared error field. Observers of the lists and of error see separate values, so a list observer
 * is not told when a call fails.
 */
package com.jaltaro.home.draw

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.BidsClient
import com.jaltaro.beans.BidsCategoryResultBean
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.home.HomeFragment
import com.jaltaro.response.BidsCategoryResponse
import com.jaltaro.response.BidsResponse
import com.jaltaro.utils.CallbackWithRetry

import retrofit2.Call
import retrofit2.Response

class DrawsViewModel : ViewModel() {
    /**
     * Holds the managed bids from the last successful getBids response, and becomes null when the
     * body or its result is absent.
     */
    val bidsList = MutableLiveData<List<ManagedBidsBean>>()
    var categoryList = MutableLiveData<List<BidsCategoryResultBean>>()
    /**
     * Set to the fixed text "error" on both a non-2xx response and a transport failure, so its
     * value cannot tell the two cases apart.
     */
    val error = MutableLiveData<String>()

    fun getBids(
        lat: String,
        lon: String,
        city: String,
        name: String,
        type: String
    ): Unit {
        val client: BidsClient = App.serviceGenerator.createService(BidsClient::class.java)
        val call: Call<BidsResponse> = client.getBids(lat, lon, city, name, type)
        call.enqueue(object : CallbackWithRetry<BidsResponse>(call) {
            override fun onResponse(
                call: Call<BidsResponse>?,
                response: Response<BidsResponse>?
            ) {
                // Any HTTP response counts as a success here, including error statuses. The let
                // keeps a null counter null instead of starting it at one, while a count of 2
                // becomes 3.
                HomeFragment.homeviewModel.homeApiCallSuccessCount.setValue(
                    HomeFragment.homeviewModel.homeApiCallSuccessCount.value?.let {
                        it + 1
                    }
                )
                // Only 2xx codes are successful, so a 404 takes the error branch even though the
                // success counter was already bumped.
                if (response!!.isSuccessful) {
                    bidsList.setValue(
                        response.body()?.result?.managedBids
                    )
                } else {
                  error.setValue(
                        "error"
                    )
                }
            }

            override fun onFailure(
                call: Call<BidsResponse>?,
                t: Throwable?
            ) {
                // Runs when no HTTP response arrives at all, such as on a network error, and bumps
                // the failure counter in the same null-preserving way.
                HomeFragment.homeviewModel.homeApiCallFailureCount.setValue(
                    HomeFragment.homeviewModel.homeApiCallFailureCount.value?.let {
                        it + 1
                    }
                )
                error.setValue("error")
            }
        })
    }

    fun getCategoryList(type: String): Unit {
        val client: BidsClient = App.instance.ServiceGenerator()
            .createService(BidsClient::class.java)
        val call: Call<BidsCategoryResponse> = client.getBidsCateogories(type)
        call.enqueue(object : CallbackWithRetry<BidsCategoryResponse>(call) {
            override fun onResponse(
                call: Call<BidsCategoryResponse>?,
                response: Response<BidsCategoryResponse>?
            ) {
                HomeFragment.homeviewModel.homeApiCallSuccessCount.setValue(
                    HomeFragment.homeviewModel.homeApiCallSuccessCount.value?.let {
                        it + 1
                    }
                )
                if (response!!.isSuccessful) {
                    // Publishes the category result list, or null if the body or its result is
                    // missing.
                    categoryList.setValue(
                        response.body()?.result
                    )
                } else {
                    error.setValue(
                        "error"
                    )
                }
            }

            override fun onFailure(
                call: Call<BidsCategoryResponse>?,
                t: Throwable?
            ) {
                HomeFragment.homeviewModel.homeApiCallFailureCount.setValue(
                    HomeFragment.homeviewModel.homeApiCallFailureCount.value?.let {
                        it + 1
                    }
                )
                error.setValue("error")
            }
        })
    }
}
