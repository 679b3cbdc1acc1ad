/*
 * Holds nullable notification-preference flags, where null means unset; every flag is mutable
 * except notifyMeOnBidActivities.
 */
package com.jaltaro.beans

data class PreferencesBean(
        var notifyMeOnNewBids: Boolean? = null,
        var notifyMeOnActiveBids: Boolean? = null,
        var notifyMeOnRegisteredOrTrackedItemsBecomeActive: Boolean? = null,
        val notifyMeOnBidActivities: Boolean? = null,
        var newCouponsAddedNotification: Boolean? = null
)
