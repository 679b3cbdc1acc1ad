/*
 * Fetches point rewards, claims the daily bonus, transfers points and applies promo codes,
 * publishing each outcome through LiveData for the UI to observe. Every method builds a BidsClient
 * from App.serviceGenerator, enqueues the call through CallbackWithRetry, and on success stores
 * the body's result in the matching LiveData. HTTP failures and network errors write a tag string
 * into error. A non-zero error code in a successful body is shown as a toast through
 * APICommunicationErrors. Assigning .value assumes callbacks arrive on the main thread, as
 * Retrofit's Android default does.
 */
package com.jaltaro.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltaro.App
import com.jaltaro.api.BidsClient
import com.jaltaro.beans.PointsRewardResultBean
import com.jaltaro.beans.UserBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.APICommunicationErrors
import com.jaltaro.request.PointTransferRequest
import com.jaltaro.response.ApplyPromoCodeResponse
import com.jaltaro.response.DailyPointsResponse
import com.jaltaro.response.PointsRewardResponse
import com.jaltaro.response.TransferPointsResponse
import com.jaltaro.utils.CallbackWithRetry
import com.jaltaro.xamarin.BonusPointsResult
import retrofit2.Call
import retrofit2.Response

class PointViewModel : ViewModel() {
    val pointsResponse = MutableLiveData<PointsRewardResultBean>()
    val failureResponse = MutableLiveData<Boolean>()
    val trasferPointsResponse = MutableLiveData<BonusPointsResult>()
    val dailyPointsResponse = MutableLiveData<BonusPointsResult>()
    /**
     * Read from preferences once, when the view model is created; the property is never reloaded.
     */
    val localUserData: UserBean = AppPreferencesHelper().localUser
    val applyPromoCodeResponse = MutableLiveData<BonusPointsResult>()
    /**
     * Carries tags ("pointsError", "serverPoblem", "alreadyClaimed") that observers must match
     * exactly as spelled.
     */
    val error = MutableLiveData<String>()

    fun getPoints() {
        val bidsClient = App.serviceGenerator.createService(BidsClient::class.java)
        val call = bidsClient.getPointsRewards()
        call.enqueue(object : CallbackWithRetry<PointsRewardResponse>(call) {
            override fun onResponse(call: Call<PointsRewardResponse>, response: Response<PointsRewardResponse>) {
                if (response.isSuccessful) {
                    // A null body posts null to observers.
                    pointsResponse.value = response.body()?.result
                } else {
                    // getPoints is the only method that also sets failureResponse; the others
                    // report through error alone.
                    failureResponse.value = true
                    error.value = "pointsError"
                }
            }

            override fun onFailure(call: Call<PointsRewardResponse>, t: Throwable) {
                failureResponse.value = true
                error.value = "serverPoblem"
            }
        })
    }

    fun getDailyPoint() {
        val bidsClient = App.serviceGenerator.createService(BidsClient::class.java)
        val call = bidsClient.getDailyPoints()
        call.enqueue(object : CallbackWithRetry<DailyPointsResponse>(call) {
            override fun onResponse(call: Call<DailyPointsResponse>, response: Response<DailyPointsResponse>) {
                if (response.isSuccessful) {
                    when(response.body()?.error){
                        0 -> {
                            dailyPointsResponse.value = response.body()?.result
                        }
                        // This code sets error to "alreadyClaimed" instead of showing a toast, and
                        // dailyPointsResponse stays unchanged.
                        65536 -> {
                            error.value = "alreadyClaimed"
                        }
                        else -> {
                            // Other codes are widened to Long for fromInt. Only a toast appears,
                            // so no LiveData changes and observers receive nothing.
                            App.instance.showToast(
                                APICommunicationErrors
                                    .fromInt(response.body()?.error!!.toLong()).toString())
                        }
                    }
                } else {
                    error.value = "pointsError"
                }
            }

            override fun onFailure(call: Call<DailyPointsResponse>, t: Throwable) {
                error.value = "pointsError"
            }
        })
    }

    /**
     * points is sent as the given string without parsing here.
     */
    fun transferPoints(referalcode: String, points: String) {
        val bidsClient = App.serviceGenerator.createService(BidsClient::class.java)
        val call = bidsClient.transferPoints(
            PointTransferRequest(
                referalcode,
                points
            )
        )
        call.enqueue(object : CallbackWithRetry<TransferPointsResponse>(call) {
            override fun onResponse(
                call: Call<TransferPointsResponse>,
                response: Response<TransferPointsResponse>
            ) {
                if (response.isSuccessful) {
                    when(response.body()?.error){
                        0 -> {
                            // The !! holds: matching error 0 means body() was non-null.
                            trasferPointsResponse.value = response.body()!!.result
                        }
                        else -> {
                            App.instance.showToast(
                                APICommunicationErrors
                                    .fromInt(response.body()?.error!!.toLong()).toString())
                        }
                    }
                } else {
                    // HTTP errors and network failures below give the same tag, so the UI cannot
                    // tell them apart.
                    error.value = "pointsError"
                }
            }

            override fun onFailure(call: Call<TransferPointsResponse>, t: Throwable) {
                error.value = "pointsError"
            }
        })

    }
     fun applyPromoCode(promoCode: String){
        val bidsClient = App.serviceGenerator.createService(BidsClient::class.java)
        val call = bidsClient.applyPromoCode(promoCode)
        call.enqueue(object : CallbackWithRetry<ApplyPromoCodeResponse>(call) {
            override fun onResponse(
                call: Call<ApplyPromoCodeResponse>,
                response: Response<ApplyPromoCodeResponse>
            ) {
                if (response.isSuccessful) {
                    when(response.body()?.error){
                        // The literal is 0L because this response's error is a Long. For the same
                        // reason, fromInt below takes it without conversion.
                        0L -> {
                            applyPromoCodeResponse.value = response.body()!!.result
                        }
                        else -> {
                            App.instance.showToast(
                                APICommunicationErrors
                                    .fromInt(response.body()?.error!!).toString())
                        }
                    }
                } else {
                    // Same tag as the other point calls, so one observer handles them all.
                    error.value = "pointsError"
                }
            }

            override fun onFailure(call: Call<ApplyPromoCodeResponse>, t: Throwable) {
                error.value = "pointsError"
            }
        })

    }


}
