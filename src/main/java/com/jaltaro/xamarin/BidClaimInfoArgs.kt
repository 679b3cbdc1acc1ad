/*
 * Wraps a single mutable bid id, which starts at zero until set.
 */
package com.jaltaro.xamarin

class BidClaimInfoArgs {
    var bidId = 0
}
