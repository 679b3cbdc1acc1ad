/*
 * Fetches countries, bids and coupons through Retrofit services from App.serviceGenerator, and
 * publishes results and failures through MutableLiveData fields that a screen observes. Each fetch
 * method builds its own service and call, enqueues it with a CallbackWithRetry, and writes to the
 * LiveData fields from the callbacks. Calls can therefore overlap, and the last callback to finish
 * sets the value. Setting value needs the main thread, so these callbacks rely on being delivered
 * there.
 */
package com.jaltaro.category

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.BidsClient
import com.jaltaro.api.CouponsClient
import com.jaltaro.api.UserClient
import com.jaltaro.beans.LocationResponse
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.response.BidsResponse
import com.jaltaro.response.CouponsResponse
import com.jaltaro.response.ErrorResponse
import com.jaltaro.utils.CallbackWithRetry
import com.jaltaro.xamarin.Location

import retrofit2.Call

class CategoryViewModel : ViewModel() {

    val locationList = MutableLiveData<List<Location>>()
    val bidsList = MutableLiveData<List<ManagedBidsBean>>()
    val couponsList = MutableLiveData<CouponsResponse>()

    /**
     * Only getBids sets this, to true, on a non-success response or a transport failure; nothing
     * here resets it.
     */
    val failurResponse = MutableLiveData<Boolean>()
    /**
     * Carries a failure tag. LiveData notifies on every set, so observers see each repeated
     * "error" again.
     */
    val error = MutableLiveData<String>()

    fun getCountries() {

        val countriesService: UserClient =
            App.serviceGenerator.createService(UserClient::class.java)
        val call: Call<LocationResponse> =
            countriesService.getCountries()

        call.enqueue(object : CallbackWithRetry<LocationResponse>(call) {
            override fun onResponse(
                call: Call<LocationResponse>,
                response: retrofit2.Response<LocationResponse>
            ) {
                if (response.isSuccessful) {
                    locationList.value = response.body()?.result
                } else {
                    // A non-success countries response is reported by a toast with the parsed
                    // message rather than through the error field.
                    val errorDetails: ErrorResponse =
                        App.serviceGenerator.parseError(response, call)
                    App.instance.showToast(errorDetails.message)
                }
            }

            override fun onFailure(
                call: Call<LocationResponse>?,
                t: Throwable?
            ) {
                // Only a failure of the countries call sets this tag; locationList keeps its last
                // value.
                error.value = "updateUserDataFailed"
            }
        })

    }


    fun getBids(lat: String, lon: String, city: String, name: String, type: String) {
        val bidsService: BidsClient =
            App.serviceGenerator.createService(BidsClient::class.java)

        val call: Call<BidsResponse> = bidsService.getBids(lat, lon, city, name, type)

        call.enqueue(object : CallbackWithRetry<BidsResponse>(call) {
            override fun onResponse(
                call: Call<BidsResponse>?,
                response: retrofit2.Response<BidsResponse>?
            ) {
                if (response!!.isSuccessful) {
                    // A null body or a null result gives null here, which observers receive as an
                    // update.
                    bidsList.value = response.body()?.result?.managedBids
                } else {
                    failurResponse.value = true
                    error.value = "error"
                }
            }

            override fun onFailure(
                call: Call<BidsResponse>?,
                t: Throwable?
            ) {
                failurResponse.value = true
                error.value = "error"
            }

        })
    }

    fun getCoupons(lat: String, lon: String, city: String, name: String) {
        val couponService: CouponsClient =
            App.serviceGenerator.createService(CouponsClient::class.java)

        val call = couponService.getCoupons(lat, lon, city, name)

        call.enqueue(object : CallbackWithRetry<CouponsResponse>(call) {
            override fun onResponse(
                call: Call<CouponsResponse>?,
                response: retrofit2.Response<CouponsResponse>?
            ) {
                if (response!!.isSuccessful) {
                    // The whole response body is published, unlike getBids, which unwraps the
                    // managed bids list.
                    couponsList.value = response.body()
                    Log.i("OPTIO", "COUPONS:${response.body()}")
                } else {
                    // Unlike getBids, a failed coupons call leaves failurResponse unchanged and
                    // only sets error.
                    error.value = "error"
                }

            }

            override fun onFailure(
                call: Call<CouponsResponse>?,
                t: Throwable?
            ) {
                error.value = "error"
            }

        })
    }
}
