/*
 * Declares Retrofit endpoints to list coupons by location, city and name, to buy a coupon with a
 * redeem code, and to claim one by id and code.
 */
package com.jaltaro.api

import com.jaltaro.beans.CouponPurchaseRequest
import com.jaltaro.beans.RedeemCode
import com.jaltaro.response.CouponsResponse
import com.jaltaro.response.PurchaseCouponResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CouponsClient {
    @GET("Coupons")
    fun getCoupons(
        @Query("lat") lat: String,
        @Query("lng") lng: String,
        @Query("city") city: String,
        @Query("name") name: String): Call<CouponsResponse>

    @POST("Coupons/{id}/Purchase")
    fun purchaseCoupon(@Path("id") couponId: String, @Body redeemCode: RedeemCode): Call<PurchaseCouponResponse>

    /**
     * The id and code both fill path segments, and the purchase request goes as the body; the
     * reply comes back as an unparsed ResponseBody.
     */
    @POST("Coupons/Claim/{id}/{code}")
    fun claimCoupon(@Path("id") couponId: String,@Path("code") code: String,@Body couponPurchaseRequest: CouponPurchaseRequest): Call<ResponseBody>
}
