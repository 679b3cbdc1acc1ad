/*
 * Holds a mutable claim points count that starts at zero until set.
 */
package com.jaltaro.xamarin

class BidClaimResult {
    var claimPoints = 0
}
