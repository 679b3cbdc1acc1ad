/*
 * home() drives the real sign-in path: it stores a token, starts the splash screen, then builds
 * Home from whatever intent the splash fired. It returns Home as a controller, so tests can pause
 * and resume it. Every wait here polls through until(), which settles between checks, so views are
 * read only once they are bound.
 */
package com.jaltaro.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What the home tests share: a signed-in Home they can pause and resume, and waits on the stub's answers. */
object HomeKit {
    /** Signs in with a stored token as Phone.signIn does, keeping Home's controller. */
    fun home(token: String = "seed-token-sara"): ActivityController<HomeActivity> {
        // The token is stored before the splash starts, so the splash finds a signed-in user.
        AppPreferencesHelper().accessToken = token
        Phone.start(Intent(App.instance, SplashActivity::class.java))
        // peek leaves the intent queued, so next() can take it on the following line.
        until { shadowOf(App.instance).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java, next()).setup()
        until { Phone.screen(home.get()).contains("Smartphone X12") }
        return home
    }

    fun until(condition: () -> Boolean): Boolean {
        // It runs up to 60 settles with a check before each, then one last check. It returns false
        // instead of throwing, so callers wrap it in an assertion when a timeout must fail.
        repeat(60) { if (condition()) return true; Phone.settle() }
        return condition()
    }

    /**
     * Each call removes the intent it returns, so consecutive calls give successive launches.
     */
    fun next(): Intent = shadowOf(App.instance).nextStartedActivity

    fun tab(home: Activity, index: Int) {
        home.findViewById<TabLayout>(R.id.tabs).getTabAt(index)!!.select()
        Phone.settle()
    }

    fun row(activity: Activity, list: Int, position: Int): View {
        until { activity.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(position) != null }
        return activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The " | " join gives strings such as "Travel | 1 items", which the tests match whole.
     */
    fun texts(view: View) = Phone.texts(view).joinToString(" | ")
}
