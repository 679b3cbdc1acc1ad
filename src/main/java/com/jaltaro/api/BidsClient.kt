/*
 * Declares Retrofit endpoints for bids and points. The bid calls cover listing, categories,
 * details, registration, sealed bids, draws, and claiming or gifting won bids; the points calls
 * cover transfers, daily points, promo codes and rewards, plus sponsors. Ids fill the URL through
 * @Path, filters through @Query, and payloads through @Body or form fields. Each call runs only
 * once it is executed or enqueued.
 */
package com.jaltaro.api

import com.jaltaro.beans.BidForm
import com.jaltaro.request.PointTransferRequest
import com.jaltaro.response.ApplyPromoCodeResponse
import com.jaltaro.response.BidClaimDetailsResponse
import com.jaltaro.response.BidsCategoryResponse
import com.jaltaro.response.BidsResponse
import com.jaltaro.response.DailyPointsResponse
import com.jaltaro.response.GeneralResponse
import com.jaltaro.response.OneBidsResponse
import com.jaltaro.response.PointsRewardResponse
import com.jaltaro.response.SponsorsResponse
import com.jaltaro.response.TransferPointsResponse
import com.jaltaro.response.WonBidsResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BidsClient {
    @GET("Bids/Won")
    fun getWonBids():Call<WonBidsResponse>

    /**
     * Returns the raw ResponseBody, so the caller parses or ignores the reply itself.
     */
    @POST("Bids/{id}/Claim")
    fun claimBid(@Path("id") id: String): Call<ResponseBody>

    @GET("Bids/Categories")
    fun getBidsCateogories(@Query("Type") type: String): Call<BidsCategoryResponse>

    /**
     * All five query values are non-null Strings, so an empty one is still sent; for example,
     * name="" appears as name= in the URL.
     */
    @GET("Bids")
    fun getBids(
        @Query("lat") lat: String,
        @Query("lng") lng: String,
        @Query("city") city: String,
        @Query("name") name: String,
        @Query("Type") type: String):
        Call<BidsResponse>

    @GET("Bids/{id}")
    fun getBidById(@Path("id") bidId: String): Call<OneBidsResponse>

    @POST("Bids/{bidId}/Register")
    fun registerOnBid(@Path("bidId") bidId: String): Call<SponsorsResponse>

    /**
     * Retrofit URL-encodes path values by default, so a code containing a slash is sent as %2F
     * rather than as an extra segment.
     */
    @POST("Bids/{bidId}/Register/{code}")
    fun registerOnBidWithCode(@Path("bidId") bidId: String, @Path("code") code: String): Call<SponsorsResponse>

    @FormUrlEncoded
    @POST("Bids/RegisterSealedBid")
    fun registerOnSealedBid(@Field("bidId") bidId : String, @Field("bidAmount") bidAmount : String) : Call<GeneralResponse>

    @POST("Points/Transfer")
    fun transferPoints(@Body points: PointTransferRequest): Call<TransferPointsResponse>

    @POST("Points/Daily")
    fun getDailyPoints(): Call<DailyPointsResponse>

    /**
     * The bare String becomes the whole request body through the configured converter; a JSON
     * converter would send it as a quoted string.
     */
    @POST("Points/ApplyPromoCode")
    fun applyPromoCode(@Body promoCode: String): Call<ApplyPromoCodeResponse>

    @GET("Points/Rewards")
    fun getPointsRewards(): Call<PointsRewardResponse>

    @GET("Core/Sponsors")
    fun getSponsor(): Call<SponsorsResponse>

    @GET("Bids/{id}/ClaimDetails")
    fun getBidClaimDetailById(@Path("id") bidId: String): Call<BidClaimDetailsResponse>

    /**
     * The referral travels as a query parameter, while the bid id fills the path.
     */
    @POST("Bids/{id}/Transfer")
    fun giftWonBid(@Path("id") id: String, @Query("referral") referral: String): Call<GeneralResponse>

    @POST("Bids/Draw/Register")
    fun registerOnBidDrawForm(@Body bidForm: BidForm): Call<GeneralResponse>

}
