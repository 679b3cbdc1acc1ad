/*
 * Holds the deal details screen's state and sends three kinds of bid registration to the server
 * through Retrofit. Each register method builds a BidsClient call and enqueues it. When a reply
 * with a body arrives, the server's error code is mapped to a status string in that method's own
 * LiveData, which the screen observes. The first two methods show unmapped codes as a toast. The
 * draw-form method drops them. Network failures are only logged, so no status changes and
 * observers are not notified.
 */
package com.jaltaro.home.deals.details

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltaro.App
import com.jaltaro.api.BidsClient
import com.jaltaro.beans.BidForm
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.APICommunicationErrors
import com.jaltaro.response.GeneralResponse
import com.jaltaro.response.SponsorsResponse
import com.jaltaro.response.socket.OutbidResult
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DealDetailsViewModel : ViewModel() {

    val currentDeal = MutableLiveData<ManagedBidsBean>()
    val id = MutableLiveData<Int>()
    /**
     * Re-set once a second by ActiveCountdownObserver while the time is above zero.
     */
    val countDown = MutableLiveData<Date>()
    val outbidResult = MutableLiveData<OutbidResult>()
    /**
     * Each register method writes only its own status LiveData: "success" for a completed
     * registration, otherwise one of the fixed messages set below.
     */
    var bidDrawRegisterStatus = MutableLiveData<String>()
    var bidSealedRegisterStatus = MutableLiveData<String>()
    var bidRegisterStatus = MutableLiveData<String>()
    /**
     * Read once, when the view model is created.
     */
    val localUserData = AppPreferencesHelper().localUser
    /**
     * A code deal sends its code; any other registers with the bid id alone.
     */
    fun registerInBid(bidID: String, code: String = "") {
        val client = App.serviceGenerator.createService(BidsClient::class.java)
        val call = if (code.isEmpty()) client.registerOnBid(bidID) else client.registerOnBidWithCode(bidID, code)

        // This logs the Call object itself; the reply has not arrived yet.
        Log.i("OPTIO", "BID RESPONSE:" + call.toString())
        Log.i("OPTIO", "registerInBid:" + bidID)

        // Runs asynchronously. error 0 becomes "success" for the activity to observe.
        call.enqueue(object : Callback<SponsorsResponse> {
            override fun onFailure(call: Call<SponsorsResponse>?, t: Throwable?) {
                Log.i("OPTIO", "onFailure:" + t!!.message)
            }
            override fun onResponse(call: Call<SponsorsResponse>?, response: Response<SponsorsResponse>?) {
                // A null body, which Retrofit returns for an unsuccessful HTTP reply, leaves the
                // status unchanged.
                val resp = response!!.body()
                Log.i("OPTIO", "onResponse:" + resp)
                if (resp != null) {
                    // Here success is error 0, while the other two methods check result first. Any
                    // code other than 0, 256 or 2097152 is turned into a toast through
                    // APICommunicationErrors.
                    when (resp.error) {
                        0 -> bidRegisterStatus.value = "success"
                        256 -> bidRegisterStatus.value = "InsufficientPointsBalance"
                        2097152 -> bidRegisterStatus.value = "User Already Registered In Bid"
                        else -> App.instance.showToast(APICommunicationErrors.fromInt(resp.error!!.toLong()).toString())
                    }
                }
            }
        })
    }

    /**
     * Registers a sealed bid with the offered amount. A true result means success; otherwise the
     * error code picks a message, with 1024 added to registerInBid's codes.
     */
    fun registerOnSealedBid(bidID: String, bidAmount: String) {
        val call = App.serviceGenerator.createService(BidsClient::class.java).registerOnSealedBid(bidID, bidAmount)

        Log.i("OPTIO", "BID RESPONSE:" + call.toString())
        Log.i("OPTIO", "registerInBid:" + bidID)

        call.enqueue(object : Callback<GeneralResponse> {
            override fun onFailure(call: Call<GeneralResponse>?, t: Throwable?) {
                Log.i("OPTIO", "onFailure:" + t!!.message)
            }

            override fun onResponse(call: Call<GeneralResponse>?, response: Response<GeneralResponse>?) {
                val resp = response!!.body()
                Log.i("OPTIO", "onResponse:" + resp)
                if (resp != null) {
                    if (resp.result!!)
                        bidSealedRegisterStatus.value = "success"
                    else {
                        when (response.body()?.error) {
                            256 -> bidSealedRegisterStatus.value = "InsufficientPointsBalance"
                            1024 -> bidSealedRegisterStatus.value = "Mobile Number Is Not Confirmed"
                            2097152->bidSealedRegisterStatus.value = "User Already Registered In Bid"
                            else -> App.instance.showToast(APICommunicationErrors.fromInt(response.body()?.error!!.toLong()).toString())
                        }
                    }

                }
            }
        })

    }


    /**
     * The server receives only the form; the status goes to bidDrawRegisterStatus.
     */
    fun registerInBidDrawForm(bidID: String,code:String, form:BidForm) {

        val call = App.serviceGenerator.createService(BidsClient::class.java).registerOnBidDrawForm(form)

        Log.i("OPTIO", "BID RESPONSE:" + call.toString())
        Log.i("OPTIO", "registerInBid:" + bidID)

        call.enqueue(object : Callback<GeneralResponse> {
            override fun onFailure(call: Call<GeneralResponse>?, t: Throwable?) {
                Log.i("OPTIO", "onFailure:" + t!!.message)
            }

            override fun onResponse(call: Call<GeneralResponse>?, response: Response<GeneralResponse>?) {
                val resp = response!!.body()
                Log.i("OPTIO", "onResponse:" + resp)
                if (resp != null) {
                    if (resp.result!!)
                        bidDrawRegisterStatus.value = "success"
                    else
                        when (response.body()?.error) {
                            1024 -> bidDrawRegisterStatus.value = "Mobile Number Is Not Confirmed"
                            2097152 -> bidDrawRegisterStatus.value = "User Already Registered In Bid"
                        }
                }
            }
        })

    }
}
