/*
 * Activity page tabs, with codes out of declaration order (TrackedBidsTap is 3) and -1 for
 * Unknown.
 */
package com.jaltaro.enums

enum class ActivityPageTab(value: Int){
    RegisteredBidsTap(0),
    TrackedBidsTap(3),
    WonBidsTap(1),
    MyInfoTap(2),
    Unknown(-1)
}
