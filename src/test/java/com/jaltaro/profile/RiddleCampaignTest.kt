/*
 * Robolectric tests of the riddle and campaign paths that start from the points screen. The riddle
 * intent captured from that screen is started again for each answer, so every attempt runs on a
 * fresh RiddlesActivity against the same backend state. A campaign is followed from the first list
 * item to KivaHanActivity, and from that screen's first image to a web link.
 */
package com.jaltaro.profile

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.kivaHan.KivaHanActivity
import com.jaltaro.profile.Steps.click
import com.jaltaro.profile.Steps.next
import com.jaltaro.profile.Steps.points
import com.jaltaro.profile.Steps.str
import com.jaltaro.profile.Steps.text
import com.jaltaro.profile.Steps.toast
import com.jaltaro.profile.Steps.until
import com.jaltaro.riddles.RiddlesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RiddleCampaignTest {
    /**
     * Starts a fresh riddle screen from the same intent, checks the given option unless it is
     * null, submits, and waits for the expected toast. The caller then checks whether the screen
     * closed.
     */
    private fun answer(riddle: Intent, option: Int?, expected: Int): RiddlesActivity {
        val r = Phone.start(riddle) as RiddlesActivity
        option?.let { r.findViewById<RadioButton>(it).isChecked = true }
        click(r, R.id.answer)
        assertTrue(until { toast() == str(expected) })
        return r
    }

    @Test
    fun riddleWrongCorrectAndAlreadyAnswered() {
        Phone.boot()
        val p = points()
        click(p, R.id.riddle_play)
        val riddle = next()!!
        val r = Phone.start(riddle) as RiddlesActivity
        assertEquals("Which city is the capital of Lebanon?", text(r, R.id.question))
        assertEquals(listOf("Tripoli", "Beirut", "Sidon"), listOf(R.id.optio_a, R.id.optio_b, R.id.optio_c).map { text(r, it) })
        click(r, R.id.back_button)
        assertTrue(r.isFinishing)

        // With nothing selected the screen stays open; a wrong or a right answer closes it.
        assertTrue(!answer(riddle, null, R.string.nothing_selected).isFinishing)
        assertTrue(answer(riddle, R.id.optio_a, R.string.wrong_answer).isFinishing)
        assertTrue(answer(riddle, R.id.optio_b, R.string.correct_answer).isFinishing)
        // The right answer is worth 25, taking the stored balance from 500 to 525.
        assertTrue(until { AppPreferencesHelper().localUser.pointsBalance == 525 })
        // Resuming the points screen makes it show its state again, and the answered riddle's card
        // is then gone.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(p)
        assertEquals(View.GONE, p.findViewById<View>(R.id.card_riddles).visibility)
        // A second right answer is refused as already claimed and closes the screen.
        assertTrue(answer(riddle, R.id.optio_b, R.string.already_claimed).isFinishing)
    }

    @Test
    fun campaignOpensItsPageAndItsImageLink() {
        Phone.boot()
        val p = points()
        val campaigns = p.findViewById<RecyclerView>(R.id.campaign_recycler_view)
        assertTrue(until { campaigns.childCount > 0 })
        campaigns.getChildAt(0).findViewById<View>(R.id.check_now_campaign_item).performClick()
        val k = Phone.follow(p, 3) as KivaHanActivity
        // The campaign page shows the user's 500 points followed by the pt unit string.
        assertEquals("500" + str(R.string.pt), text(k, R.id.points))
        val images = k.findViewById<RecyclerView>(R.id.kivahan_recycler_view)
        assertTrue(until { images.childCount > 0 })
        images.getChildAt(0).findViewById<View>(R.id.card_kiva_han_item).performClick()
        // The image opens its link in a VIEW intent rather than inside the app.
        next()!!.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://zaatar.example/summer", it.dataString) }
        click(k, R.id.back_button)
        assertTrue(k.isFinishing)
    }
}
