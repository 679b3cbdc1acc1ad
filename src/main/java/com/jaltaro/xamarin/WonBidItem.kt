/*
 * Describes one won bid item. Numeric fields default to 0, the eligibility flag defaults to false,
 * and the text fields are nullable, except claimableBefore, which starts as an empty string.
 */
package com.jaltaro.xamarin

import com.jaltaro.enums.BidTypes

class WonBidItem {

    var claimableBefore: String = ""
    var id : Int = 0
    var bidType: BidTypes? = null
    var name: String? = null
    var remainingDaysToClaim: Int = 0
    var isEligibleForGift: Boolean = false
    var sellingPrice: String? = null
    var retailPrice: String? = null
    var mainImage: String? = null
    var promoterLogo: String? = null
}
