/*
 * Holds one coupon for a details screen and sends purchase and claim requests for it.
 * purchaseCoupon turns the server's numeric error code into a status string on
 * couponPurchaseStatus, which the view observes, while claimCoupon only logs its outcome. Both
 * calls run asynchronously through Retrofit's enqueue, so their results arrive later on callbacks.
 * No method here writes currentCoupon, so it must be set from outside.
 */
package com.jaltaro.home.coupons.details

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltaro.App
import com.jaltaro.api.CouponsClient
import com.jaltaro.beans.CouponPurchaseRequest
import com.jaltaro.beans.CouponsBean
import com.jaltaro.beans.RedeemCode
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.APICommunicationErrors
import com.jaltaro.response.PurchaseCouponResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CouponDetailsViewModel : ViewModel(){

    val currentCoupon = MutableLiveData<CouponsBean>()
    var couponPurchaseStatus = MutableLiveData<String>()
    /**
     * Read once when the view model is built, so later changes to the stored user are not
     * reflected in this value.
     */
    val localUserData = AppPreferencesHelper().localUser

    fun purchaseCoupon(id: String, code: String) {

        val service = App.serviceGenerator.createService(CouponsClient::class.java)
        val call = service.purchaseCoupon(id,RedeemCode(code))

        Log.i("OPTIO", "PURCHASE RESPONSE:" + call.toString())

        Log.i("OPTIO", "purchaseCouponId:" + id)

        call.enqueue(object : Callback<PurchaseCouponResponse> {

            override fun onFailure(call: Call<PurchaseCouponResponse>?, t: Throwable?) {
                Log.i("OPTIO", "onFailure:" + t!!.message)
                // Every transport failure becomes this one status, whatever the throwable's
                // message says.
                couponPurchaseStatus.value = "Server Problem"
            }

            override fun onResponse(
                call: Call<PurchaseCouponResponse>?,
                response: Response<PurchaseCouponResponse>?
            ) {
                // When the body or its result is null, nothing is posted, so observers keep the
                // previous status and see no change for that response.
                if(response?.body()?.result != null) {

                    val error = response.body()?.error

                    // The error is compared with Long literals: for example, an error of 0 yields
                    // "success" and an error of 256 yields "InsufficientPointsBalance".
                    if(error?.equals(0L) == true) {
                        couponPurchaseStatus.value = "success"
                    }
                    else if(error?.equals(256L) == true) {
                        couponPurchaseStatus.value = ("InsufficientPointsBalance")
                    }
                    else if(error?.equals(4294967296L) == true) {
                        couponPurchaseStatus.value = ("Invalid Redeem Code")
                    }
                    else {
                        // Any code other than the three handled ones is converted by
                        // APICommunicationErrors.fromInt, then written to the status and also
                        // shown as a toast.
                        couponPurchaseStatus.value = APICommunicationErrors.fromInt(error!!).toString()
                        App.instance.showToast(APICommunicationErrors.fromInt(error).toString())
                    }
                }

                Log.i("RESPONSE COUPON", response.toString())

            }
        })
    }

    /**
     * The redeem code is passed both as its own argument and wrapped inside the
     * CouponPurchaseRequest body. The reply is read as a raw ResponseBody and only logged, so no
     * LiveData here tells callers how the claim went.
     */
    fun claimCoupon(id: String, code: String) {
        val service = App.serviceGenerator.createService(CouponsClient::class.java)
        val call = service.claimCoupon(id,code,CouponPurchaseRequest(RedeemCode(code)))

        Log.i("OPTIO", "CLAIM RESPONSE:" + call.toString())

        Log.i("OPTIO", "purchaseCouponId:" + id)

        call.enqueue(object : Callback<ResponseBody> {

            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                Log.i("OPTIO", "onFailure:" + t!!.message)
            }

            override fun onResponse(
                call: Call<ResponseBody>?,
                response: Response<ResponseBody>?
            ) {
                Log.i("RESPONSE CLAIM COUPON", response.toString())

            }
        })
    }
}
