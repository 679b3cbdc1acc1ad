/*
 * Opens the profile's edit screen and checks that it is prefilled from the stored user. It then
 * saves a new nickname and city, and checks that the stored user, the profile screen on resume and
 * the reopened form all show the change. Last, a submit with a token the backend does not accept
 * ends in the failure toast.
 */
package com.jaltaro.profile

import android.widget.EditText
import android.widget.Spinner
import androidx.test.platform.app.InstrumentationRegistry
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.profile.Steps.click
import com.jaltaro.profile.Steps.profile
import com.jaltaro.profile.Steps.str
import com.jaltaro.profile.Steps.text
import com.jaltaro.profile.Steps.toast
import com.jaltaro.profile.Steps.until
import com.jaltaro.signInAndUp.EnterInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    /**
     * Clicks the edit menu item and takes the edit screen reached from the profile; it waits for
     * the city list and settles once more before returning the screen.
     */
    private fun edit(p: ProfileActivity): EnterInfoActivity {
        shadowOf(p).clickMenuItem(R.id.profile_menu_edit)
        val e = Phone.follow(p, 3) as EnterInfoActivity
        assertTrue(until { e.findViewById<Spinner>(R.id.edit_profile_city).adapter != null })
        Phone.settle()
        return e
    }

    @Test
    fun editProfilePrefillsTheStoredUserAndSavesTheChange() {
        Phone.boot()
        val p = profile()
        val e = edit(p)
        assertEquals("Sara Haddad", text(e, R.id.edit_profile_nickname))
        assertEquals(listOf("12", "04", "1990"), listOf(R.id.edit_profile_day, R.id.edit_profile_month, R.id.edit_profile_year).map { text(e, it) })
        // Gender position 1 matches the stored gender 1, which is kept after saving.
        assertEquals(1, e.findViewById<Spinner>(R.id.edit_profile_gender).selectedItemPosition)
        assertEquals("Beirut", e.findViewById<Spinner>(R.id.edit_profile_city).selectedItem.toString())

        e.findViewById<EditText>(R.id.edit_profile_nickname).setText("Sara H")
        // Index 2 of this city list is Paris, as the stored city shows after saving.
        e.findViewById<Spinner>(R.id.edit_profile_city).setSelection(2)
        Phone.settle()
        click(e, R.id.edit_profile_submit)
        assertTrue(until { toast() == str(R.string.updated_successfully) })
        // Saving rewrites the stored user with the new name and city, and leaves the gender and
        // referral code as they were.
        assertTrue(until { AppPreferencesHelper().localUser.cityName == "Paris" })
        val user = AppPreferencesHelper().localUser
        assertEquals(listOf("Sara H", 1, "SARA01"), listOf(user.name, user.gender, user.referralCode))

        e.finish()
        // Resuming the profile makes it show the stored user again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(p)
        assertEquals("Sara H", text(p, R.id.profile_name))
        assertEquals("Paris", text(p, R.id.profile_city))
        val again = edit(p)
        assertEquals("Paris", again.findViewById<Spinner>(R.id.edit_profile_city).selectedItem.toString())

        // A token the backend does not know makes the save fail.
        AppPreferencesHelper().accessToken = "signed-out"
        click(again, R.id.edit_profile_submit)
        assertTrue(until { toast() == str(R.string.failed) })
    }
}
