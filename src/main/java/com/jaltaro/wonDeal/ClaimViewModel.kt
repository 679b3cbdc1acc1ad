/*
 * Requests a won bid's details and claim details, and sends claim and gift-to-friend requests,
 * publishing each outcome through the LiveData fields that observers watch. Every method builds a
 * BidsClient call, enqueues it with CallbackWithRetry, and in the callback writes either a result
 * field or a short key into error. A non-success HTTP status gives "error" and a transport failure
 * gives "serverProblem". A nonzero error code in a successful body is shown as a toast through
 * APICommunicationErrors, except code 32 when gifting. The calls share nothing but these fields,
 * so nothing here ties them to an order.
 */
package com.jaltaro.wonDeal

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.BidsClient
import com.jaltaro.beans.WonBidBean
import com.jaltaro.enums.APICommunicationErrors
import com.jaltaro.response.BidClaimDetailsResponse
import com.jaltaro.response.GeneralResponse
import com.jaltaro.response.OneBidsResponse
import com.jaltaro.response.WonDealBean
import com.jaltaro.utils.CallbackWithRetry
import com.jaltaro.xamarin.BidClaimInfo

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

class ClaimViewModel : ViewModel() {

    /**
     * Neither this field nor claimTime is assigned anywhere in this class, so their values come
     * only from code that writes to them from outside.
     */
    val wonDeal = MutableLiveData<WonBidBean>()
    val bidDetail = MutableLiveData<WonDealBean>()
    val bidClaimDetail = MutableLiveData<BidClaimInfo?>()
    val claimTime = MutableLiveData<Long>()
    var giftToFriendResponse=MutableLiveData<String>()
    /**
     * Carries short keys such as "error", "serverProblem" or "userNotFound" rather than display
     * text, and each method can overwrite the previous key.
     */
    val error = MutableLiveData<String?>()
    fun getBidDetails(bidId: String) {
        val call = App.serviceGenerator.createService(BidsClient::class.java)
            .getBidById(bidId)
        // Assigning value directly requires the main thread, which is where Retrofit delivers
        // callbacks on Android by default.
        call.enqueue(object : CallbackWithRetry<OneBidsResponse>(call) {
            override fun onResponse(
                call: Call<OneBidsResponse>?,
                response: Response<OneBidsResponse>?
            ) {
                Log.i("Response", response?.body()?.result.toString())
                if (response!!.isSuccessful) {
                    // A successful status with no body posts null here.
                    bidDetail.value = response.body()?.result
                } else {
                    error.value = "error"
                }
            }

            override fun onFailure(call: Call<OneBidsResponse>?, t: Throwable?) {
                error.value = "serverProblem"
            }
        })

    }

    fun getBidClaimDetails(bidId: String) {
        val call = App.serviceGenerator.createService(BidsClient::class.java)
            .getBidClaimDetailById(bidId)
        call.enqueue(object : CallbackWithRetry<BidClaimDetailsResponse>(call) {
            override fun onResponse(
                call: Call<BidClaimDetailsResponse>?,
                response: Response<BidClaimDetailsResponse>?
            ) {
                if (response!!.isSuccessful) {
                    // Only code 0 publishes the result. For any other code, say 5, a toast shows
                    // APICommunicationErrors.fromInt(5), and neither bidClaimDetail nor error
                    // changes.
                    when (response.body()?.error) {
                        0 -> {
                            bidClaimDetail.value = response.body()?.result
                        }
                        else -> {
                            App.instance.showToast(
                                APICommunicationErrors.fromInt(
                                    response.body()?.error?.toLong()!!
                                ).toString()
                            )
                        }
                    }
                } else {
                    error.value = "error"
                }
            }

            override fun onFailure(call: Call<BidClaimDetailsResponse>?, t: Throwable?) {
                error.value = "serverProblem"
            }

        })

    }

    fun claimBid(bidId: String) {
        val call = App.serviceGenerator.createService(BidsClient::class.java)
            .claimBid(bidId)
        call.enqueue(object : CallbackWithRetry<ResponseBody>(call) {
            override fun onResponse(
                call: Call<ResponseBody>?,
                response: Response<ResponseBody>?
            ) {
                // The body of a successful claim is ignored, so success is signalled only by error
                // staying unchanged.
                if (!response!!.isSuccessful) {
                    error.value = "error"
                }
            }

            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                error.value = "serverProblem"
            }


       })

    }


    /**
     * Sends the referral code alongside the bid id, and the outcome lands in giftToFriendResponse,
     * in error or in a toast depending on the body code.
     */
    fun giftToFriend(bidId: String, referralCode: String) {
        val call = App.serviceGenerator.createService(BidsClient::class.java)
            .giftWonBid(bidId, referralCode)
        call.enqueue(object : CallbackWithRetry<GeneralResponse>(call) {
            override fun onResponse(
                call: Call<GeneralResponse>?,
                response: Response<GeneralResponse>?
            ) {
                if (response!!.isSuccessful) {
                    when (response.body()?.error) {
                        0 -> {
                            // The success message is fixed text, and gift failures never touch
                            // this field.
                            giftToFriendResponse.value = "Gift Transfered Successfully"
                        }
                        // the server reports an unknown referral code as 32
                        32 -> {
                            error.value = "userNotFound"
                        }
                        else -> {
                            App.instance.showToast(
                                APICommunicationErrors.fromInt(
                                    response.body()?.error?.toLong()!!
                                ).toString()
                            )
                        }
                    }
                } else {
                    error.value = "error"
                }
            }

            override fun onFailure(call: Call<GeneralResponse>?, t: Throwable?) {
                error.value = "serverProblem"
            }
        })
    }
}
