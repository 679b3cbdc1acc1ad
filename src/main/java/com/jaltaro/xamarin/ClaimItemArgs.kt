package com.jaltaro.xamarin

/**
 * @property promoterId The ID of the promotion to be claimed
 * @property claimCode Claim code required to claim a deal
 */
class ClaimItemArgs{
    /**
     * Both start unset: promoterId at 0 and claimCode at null.
     */
    var promoterId = 0
    var claimCode: String? = null
}
