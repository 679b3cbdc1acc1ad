package com.jaltaro.xamarin

/**
 * Class representing the details required to claim a bid
 */
class ClaimBidArgs{
    var claimCode: String? = null
    /**
     * Numeric, defaulting to 0 when unset, unlike the nullable claimCode.
     */
    var uniqueClaimPassword = 0
}
