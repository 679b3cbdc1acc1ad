/*
 * Collects the four notification switches for the settings body; each field starts null and is set
 * only through its setter, and there are no getters, so a switch that is never set keeps null.
 */
package com.jaltaro.request

/**
 * Body of POST Users/Settings, filled through Java-style setters; JSON keys are the field names.
 */
class UserPreferences {
    /**
     * Nullable, so a switch never set stays distinct from one set to false.
     */
    private var notifyMeOnNewBids: Boolean? = null
    private var notifyMeOnActiveBids: Boolean? = null
    private var notifyMeOnRegisteredOrTrackedItemsBecomeActive: Boolean? = null
    private var newCouponsAddedNotification: Boolean? = null

    fun setNotifyMeOnNewBids(value: Boolean) {
        notifyMeOnNewBids = value
    }

    fun setNotifyMeOnActiveBids(value: Boolean) {
        notifyMeOnActiveBids = value
    }

    fun setNotifyMeOnRegisteredOrTrackedItemsBecomeActive(value: Boolean) {
        notifyMeOnRegisteredOrTrackedItemsBecomeActive = value
    }

    fun setNewCouponsAddedNotification(value: Boolean) {
        newCouponsAddedNotification = value
    }
}
