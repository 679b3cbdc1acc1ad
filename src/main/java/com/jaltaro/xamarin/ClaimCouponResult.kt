package com.jaltaro.xamarin

/**
 * The class representing the result of redeeming the coupon
 */
class ClaimCouponResult{
    /**
     * Points granted from the redeemed coupon
     */
    var pointsGranted = 0
}
