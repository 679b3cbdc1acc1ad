/*
 * User notification kinds for changed points (1) or new bids being available (2).
 */
package com.jaltaro.enums

enum class NotifyUserType(val value: Int) {
    PointsChanged(1),
    NewBidsAvailable(2);
}
