/*
 * Robolectric tests of the settings screen, reached from the profile menu. The language is chosen
 * in a list dialog. A failed request leaves English stored, while a successful one stores Arabic
 * and restarts the app at the splash screen with a cleared task. The notification screen's
 * switches, the cache-clearing button and sign-out are checked through the preferences and files
 * they change.
 */
package com.jaltaro.profile

import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.jaltaro.NO_TOKEN
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.beans.PreferencesBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.onboarding.OnBoardingActivity
import com.jaltaro.profile.Steps.click
import com.jaltaro.profile.Steps.next
import com.jaltaro.profile.Steps.profile
import com.jaltaro.profile.Steps.text
import com.jaltaro.profile.Steps.until
import com.jaltaro.settings.NotificationSettingsActivity
import com.jaltaro.settings.SettingsActivity
import com.jaltaro.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Opens settings the way a user does: the profile first, then its settings menu item.
     */
    private fun settings(): SettingsActivity {
        val p = profile()
        shadowOf(p).clickMenuItem(R.id.profile_menu_settings)
        return Phone.follow(p, 3) as SettingsActivity
    }

    /**
     * Opens the language dialog and clicks one row of the latest dialog shown, which is taken to
     * be the language list.
     */
    private fun chooseLanguage(s: SettingsActivity, index: Int) {
        click(s, R.id.settings_change_lang)
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(null, index, index.toLong())
    }

    @Test
    fun changeLanguageRestartsAtSplashAndAFailureRollsBack() {
        Phone.boot()
        val s = settings()
        assertEquals("English", text(s, R.id.settings_language_value))
        val token = AppPreferencesHelper().accessToken
        // With a token the backend refuses, the change fails. The wait checks that the stored
        // values end as English (2 and "en") and not as the Arabic row that was picked.
        AppPreferencesHelper().accessToken = "signed-out"
        chooseLanguage(s, 0)
        assertTrue(until { AppPreferencesHelper().appLangValue == 2 && AppPreferencesHelper().appLangName == "en" })
        AppPreferencesHelper().accessToken = token
        chooseLanguage(s, 0)
        // With a valid token, the same row 0 is stored as 1 and "ar" right after the click.
        assertEquals(listOf(1, "ar"), listOf(AppPreferencesHelper().appLangValue, AppPreferencesHelper().appLangName))
        next()!!.let {
            assertEquals(SplashActivity::class.java.name, it.component!!.className)
            // The splash screen is started with FLAG_ACTIVITY_CLEAR_TASK set.
            assertTrue(it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        }
        // The label then shows the language's own name in Arabic.
        assertTrue(until { text(s, R.id.settings_language_value) == "العربية" })
    }

    @Test
    fun notificationSwitchesClearCacheAndSignOut() {
        Phone.boot()
        val s = settings()
        click(s, R.id.settings_notification)
        val n = Phone.follow(s, 3) as NotificationSettingsActivity
        // Pairs each switch with the field of the stored PreferencesBean it sets. All start on,
        // and one click must store false in the local user's preferences.
        val switches: Map<Int, (PreferencesBean) -> Boolean?> = mapOf(
            R.id.notify_when_new_deal_is_added to { it.notifyMeOnNewBids },
            R.id.notify_when_new_deal_is_open to { it.notifyMeOnActiveBids },
            R.id.notify_when_reserved_deal_is_open to { it.notifyMeOnRegisteredOrTrackedItemsBecomeActive },
            R.id.bidding_sound to { it.newCouponsAddedNotification })
        switches.forEach { (id, stored) ->
            val switch = n.findViewById<SwitchCompat>(id)
            assertTrue(switch.isChecked)
            switch.performClick()
            assertTrue(until { stored(AppPreferencesHelper().localUser.preferences!!) == false })
        }

        // A file placed in the cache must be deleted by clear. Afterwards the label takes the
        // given colour and the button is disabled, so it cannot be pressed again.
        File(s.cacheDir, "old").writeText("x")
        click(s, R.id.settings_clear)
        assertFalse(File(s.cacheDir, "old").exists())
        assertEquals(Color.parseColor("#FF9B9B9B"), s.findViewById<TextView>(R.id.remove_cache_text).currentTextColor)
        assertFalse(s.findViewById<android.view.View>(R.id.settings_clear).isEnabled)

        click(s, R.id.settings_sign_out)
        assertTrue(Phone.follow(s) is OnBoardingActivity)
        assertEquals(NO_TOKEN, AppPreferencesHelper().accessToken)
        // Sign-out resets the token but keeps the language name.
        assertEquals("en", AppPreferencesHelper().appLangName)
    }
}
