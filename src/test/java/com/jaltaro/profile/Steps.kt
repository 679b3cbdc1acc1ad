/*
 * Shared helpers for the account tests: polling for results, reading started intents, toasts,
 * strings and view text, and reaching the profile and points screens through the same taps a user
 * makes.
 */
package com.jaltaro.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Steps the account tests share: reaching the screens the way a user does, and waiting for answers. */
object Steps {
    /**
     * Checks the condition up to 51 times, with 50 Phone.settle calls in between. It returns false
     * instead of throwing, so callers wrap it in assertTrue.
     */
    fun until(condition: () -> Boolean): Boolean {
        repeat(50) { if (condition()) return true; Phone.settle() }
        return condition()
    }

    /**
     * Takes the next started intent off the queue, so a second call sees the one after it.
     */
    fun next(): Intent? = shadowOf(App.instance).nextStartedActivity

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun str(id: Int): String = App.instance.getString(id)

    /**
     * Throws if the view is not a TextView or a subclass of it.
     */
    fun text(a: Activity, id: Int): String = a.findViewById<TextView>(id).text.toString()

    /**
     * Calls Phone.settle after every click; results that arrive later are still polled with until.
     */
    fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        Phone.settle()
    }

    /** Home, then the avatar: the profile. */
    fun profile(token: String = "seed-token-sara"): ProfileActivity {
        val home = Phone.signIn(token)
        home.findViewById<View>(R.id.points_profile).performClick()
        return Phone.follow(home) as ProfileActivity
    }

    /** The profile, then its points. */
    fun points(): PointsActivity {
        val profile = profile()
        profile.findViewById<View>(R.id.profile_points).performClick()
        val points = Phone.follow(profile) as PointsActivity
        until { !points.loadingDialog.isShowing }
        return points
    }
}
