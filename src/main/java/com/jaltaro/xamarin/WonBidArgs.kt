/*
 * Carries a single integer bid id, which is 0 until it is set.
 */
package com.jaltaro.xamarin

class WonBidArgs {

    var bidId: Int = 0
}
