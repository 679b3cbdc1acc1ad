/*
 * Holds the deal details screen's LiveData: deal, id, countdown date, outbid result and two
 * registration statuses, plus the locally stored user. The countdown observers tick countDown by
 * posting a date one second earlier. registerInBid sends a bid registration request through
 * Retrofit and only logs the outcome, setting no LiveData.
 */
package com.jaltaro.wonDeal.details

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.BidsClient
import com.jaltaro.beans.UserBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.response.SponsorsResponse
import com.jaltaro.response.WonDealBean
import com.jaltaro.response.socket.OutbidResult

import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WonDealInfoViewModel : ViewModel() {

    val currentDeal = MutableLiveData<WonDealBean>()
    val id =MutableLiveData<Int>()
    val countDown = MutableLiveData<Date>()
    val outbidResult = MutableLiveData<OutbidResult>()
    var bidDrawRegisterStatus = MutableLiveData<String>()
    var bidSealedRegisterStatus = MutableLiveData<String>()

    /**
     * Read once when the ViewModel is constructed and not re-read afterwards.
     */
    val localUserData: UserBean = AppPreferencesHelper().localUser

    fun registerInBid(bidID : String ) {
        val bidsClient = App.serviceGenerator.createService(BidsClient::class.java)
        val sponsorsCall = bidsClient.registerOnBid(bidID)
        Log.i("OPTIO","BID RESPONSE:"+sponsorsCall.toString())
        Log.i("OPTIO","registerInBid:"+bidID)

        // enqueue returns at once and the callbacks run later, so registerInBid gives its caller
        // no result.
        sponsorsCall.enqueue(object : Callback<SponsorsResponse> {
            override fun onFailure(call: Call<SponsorsResponse>?, t: Throwable?) {
                Log.i("OPTIO","onFailure:"+t!!.message)
            }

            override fun onResponse(call: Call<SponsorsResponse>?, response: Response<SponsorsResponse>?) {
                // body() is null for an unsuccessful response; the safe call below then yields
                // null, and the check is false.
                val sponsorsResponse : SponsorsResponse? = response!!.body()
                Log.i("OPTIO","onResponse:"+sponsorsResponse)
                if (sponsorsResponse?.equals("200") == true){

                }

            }
        })
    }

}
