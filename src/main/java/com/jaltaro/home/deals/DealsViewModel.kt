/*
 * Fetches deals, bid categories and sponsors through BidsClient and publishes the results to
 * LiveData that screens observe. Each call is queued with CallbackWithRetry. A successful response
 * stores its body's result. A non-success status or a failure sets error to the fixed string
 * "error". The deals and category calls also bump HomeFragment's shared success or failure
 * counters; the sponsors call does not.
 */
package com.jaltaro.home.deals

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.BidsClient
import com.jaltaro.beans.BidsCategoryResultBean
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.beans.SponsorsResultBean
import com.jaltaro.home.HomeFragment
import com.jaltaro.response.BidsCategoryResponse
import com.jaltaro.response.BidsResponse
import com.jaltaro.response.SponsorsResponse
import com.jaltaro.utils.CallbackWithRetry

import retrofit2.Call
import retrofit2.Response

class DealsViewModel : ViewModel() {

    /**
     * Can be set to null when the response body or its result is missing.
     */
    val bidsList = MutableLiveData<List<ManagedBidsBean>>()
    var categoryList = MutableLiveData<List<BidsCategoryResultBean>>()
    var sponsorList = MutableLiveData<List<SponsorsResultBean>>()
    /**
     * Every failure writes the same text, so observers learn only that some call failed, not which
     * one.
     */
    val error = MutableLiveData<String>()
    fun getBids(lat: String, lon: String, city: String, name: String, type: String) {
        val call = App.serviceGenerator.createService(BidsClient::class.java).getBids(lat, lon, city, name, type)
        call.enqueue(object : CallbackWithRetry<BidsResponse>(call) {
            override fun onResponse(call: Call<BidsResponse>?, response: Response<BidsResponse>?) {

                // Any received response counts as a success here, including HTTP error statuses;
                // if the counter holds null it stays null.
                HomeFragment.homeviewModel.homeApiCallSuccessCount.value =
                    HomeFragment.homeviewModel.homeApiCallSuccessCount.value?.plus(1)
                if (response!!.isSuccessful) {
                    bidsList.value = response?.body()?.result?.managedBids
                } else {
                    error.value = "error"
                }


            }

            // The failure counter is bumped before the error is published.
            override fun onFailure(call: Call<BidsResponse>?, t: Throwable?) {
                HomeFragment.homeviewModel.homeApiCallFailureCount.value =
                    HomeFragment.homeviewModel.homeApiCallFailureCount.value?.plus(1)
                error.value = "error"
            }
        }
        )
    }
    fun getCategoryList(type: String){
        // The service is built through App.instance.ServiceGenerator() here, while the other two
        // calls use App.serviceGenerator.
        val call = App.instance.ServiceGenerator().createService(BidsClient::class.java).getBidsCateogories(type)
        call.enqueue(object : CallbackWithRetry<BidsCategoryResponse>(call){
            override fun onResponse(call: Call<BidsCategoryResponse>?, response: Response<BidsCategoryResponse>?) {

                HomeFragment.homeviewModel.homeApiCallSuccessCount.value =
                    HomeFragment.homeviewModel.homeApiCallSuccessCount.value?.plus(1)
                // The retrieved list is stored only for 2xx statuses; a missing body leaves
                // categoryList set to null.
                if (response!!.isSuccessful)
                    categoryList.value = response?.body()?.result
                        else
                    error.value = "error"

            }

            override fun onFailure(call: Call<BidsCategoryResponse>?, t: Throwable?) {
                HomeFragment.homeviewModel.homeApiCallFailureCount.value =
                    HomeFragment.homeviewModel.homeApiCallFailureCount.value?.plus(1)
                error.value = "error"
            }

        })
    }
    fun getSponsors(){
        val call = App.serviceGenerator.createService(BidsClient::class.java).getSponsor()
        call.enqueue(object : CallbackWithRetry<SponsorsResponse>(call){
            override fun onResponse(
                call: Call<SponsorsResponse>?,
                response: Response<SponsorsResponse>?
            ) {
                // No home counter is updated on either path of this call.
                if (response!!.isSuccessful)
                sponsorList.value = response?.body()?.result
                else
                    error.value = "error"

            }

            override fun onFailure(call: Call<SponsorsResponse>?, t: Throwable?) {
                error.value = "error"
            }
        })
    }
}
