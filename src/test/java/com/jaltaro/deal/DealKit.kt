package com.jaltaro.deal

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.HomeActivity
import com.jaltaro.home.deals.DealsFragment
import com.jaltaro.home.draw.DrawsFragment
import com.jaltaro.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the deal tests share: a signed-in Home, a deal opened from its card, and waits on the stub. */
object DealKit {
    /** The Intent the last card tap built. */
    lateinit var intent: Intent

    /** Signs in with a stored token on a phone whose lists start empty, as in a fresh process; keeps Home's controller. */
    fun home(token: String = "seed-token-sara"): ActivityController<HomeActivity> {
        listOf(DealsFragment.dealsList, DealsFragment.dealsUpdatedList, DrawsFragment.drawsList, DrawsFragment.drawsUpdatedList).forEach { it.clear() }
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Phone.boot()
        AppPreferencesHelper().accessToken = token
        Phone.start(Intent(App.instance, SplashActivity::class.java))
        until { shadowOf(App.instance).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(App.instance).nextStartedActivity).setup()
        until { DealsFragment.dealsList.isNotEmpty() }
        return home
    }

    /** Taps the card of deal id in the Deals tab, or in the Draws tab for a draw, and opens what it starts. */
    fun open(home: Activity, id: Int): Activity {
        val draw = DealsFragment.dealsList.none { it.id == id }
        if (draw) home.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        val list = if (draw) DrawsFragment.drawsList else DealsFragment.dealsList
        val recycler = home.findViewById<RecyclerView>(if (draw) R.id.draws_recyclerview else R.id.deals_recyclerview)
        until { list.any { it.id == id } && recycler.findViewHolderForAdapterPosition(list.indexOfFirst { it.id == id }) != null }
        recycler.findViewHolderForAdapterPosition(list.indexOfFirst { it.id == id })!!.itemView.performClick()
        intent = shadowOf(App.instance).nextStartedActivity
        return start(intent)
    }

    /** Opens the details screen for a copy of intent, as a device hands it over, and lets the frame slide in. */
    fun start(intent: Intent): Activity {
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val deal = Phone.start(Intent.CREATOR.createFromParcel(parcel))
        parcel.recycle()
        idle(2)
        return deal
    }

    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun until(condition: () -> Boolean): Boolean {
        repeat(60) { if (condition()) return true; Phone.settle() }
        return condition()
    }

    fun text(a: Activity, id: Int): String = a.findViewById<TextView>(id).text.toString()

    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** Does action, then waits for a toast or for done. */
    fun answer(done: () -> Boolean = { false }, action: () -> Unit) {
        ShadowToast.reset()
        action()
        until { toast() != null || done() }
    }

    fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        Phone.settle()
    }

    fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun str(id: Int): String = App.instance.getString(id)

    fun points(): Int? = AppPreferencesHelper().localUser.pointsBalance
}
