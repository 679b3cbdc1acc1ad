package com.jaltaro

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.jaltaro.backend.Backend
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.splash.SplashActivity
import com.jaychang.sa.Initializer
import com.jaychang.sa.twitter.TwitterInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The phone's part under Robolectric, shared by the start and the tests: what a device does and
 * Robolectric leaves out. It creates the manifest's content providers, starts the activities the app
 * asks for, and lets the main looper run while answers come in.
 */
object Phone {

    /**
     * Gives the device its id and creates the content providers the manifest declares, as a device
     * does at process start, and starts the stand-in backend in this JVM with the app's "baseUrl"
     * setting pointing at it.
     */
    fun boot() {
        Settings.Secure.putString(App.instance.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.jaltaro.firebaseinitprovider")
        Robolectric.setupContentProvider(Initializer::class.java, "com.jaltaro.simpleauthinitializer")
        Robolectric.setupContentProvider(TwitterInitProvider::class.java, "com.jaltaro.twitterinitprovider")
        App.serviceGenerator.changeApiBaseUrl(Backend.start())
    }

    /** The seeded user with this token signs in the way a stored token does: Splash refreshes them, Home opens. */
    fun signIn(token: String = "seed-token-sara"): Activity {
        AppPreferencesHelper().accessToken = token
        return launch()
    }

    /** Starts the launcher and follows the app from screen to screen; returns the screen it stays on. */
    fun launch(): Activity = follow(start(Intent(App.instance, SplashActivity::class.java)))

    /** Creates and resumes the activity intent names; the device reports it as the top of the task. */
    fun start(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()
        val activityManager = App.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = intent.component }))
        return activity
    }

    /** Lets the app run for a while, starting each activity it asks for; returns the last one. */
    fun follow(first: Activity, rounds: Int = 30): Activity {
        var current = first
        repeat(rounds) {
            settle()
            val next = shadowOf(App.instance).nextStartedActivity ?: return@repeat
            // Another app's screen (a browser, a chooser) is not the app's to follow.
            if (next.component?.packageName == App.instance.packageName) current = start(next)
            else println("PHONE other app: $next")
        }
        return current
    }

    /** Runs what is due on the main looper, giving answers from other threads time to arrive. */
    fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The screen as a user sees it: the activity and its visible texts. */
    fun screen(activity: Activity): String =
        activity.javaClass.simpleName + ": " + texts(activity.window.decorView).joinToString(" | ")

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
