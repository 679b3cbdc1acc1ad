/*
 * Holds an optional error code and BidClaimInfo result; error comes first when arguments are
 * positional.
 */
package com.jaltaro.response

import com.jaltaro.xamarin.BidClaimInfo

data class BidClaimDetailsResponse(
    val error: Int? = null,
    val result: BidClaimInfo? = null
)
