package com.jaltaro.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered with an Application, this receives every activity lifecycle event. Each callback here
 * is empty, so currentActivities stays at whatever value other code assigns, starting from 0.
 */
class MyLifecycleHandler : Application.ActivityLifecycleCallbacks {

    var currentActivities = 0

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // don't need to fill this gap
    }

    override fun onActivityStarted(activity: Activity?) {
        // don't need to fill this gap
    }

    override fun onActivityResumed(activity: Activity?) {
        // don't need to fill this gap
    }

    override fun onActivityPaused(activity: Activity?) {
        // don't need to fill this gap
    }

    override fun onActivityStopped(activity: Activity?) {
        // don't need to fill this gap
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        // don't need to fill this gap
    }

    override fun onActivityDestroyed(activity: Activity?) {
        // don't need to fill this gap
    }

}
