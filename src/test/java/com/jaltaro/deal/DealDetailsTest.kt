/*
 * Opens deals from their cards on a signed-in Home screen and checks what the details screen shows
 * and does. Each test calls DealKit.home first, which clears the shared deal and draw lists and
 * boots the phone again, so the tests do not depend on one another. DealKit.open taps a card,
 * keeps the Intent it started in DealKit.intent and opens a parcelled copy of it. The tests read
 * views by id and advance the main looper with idle(), so timers and animations run on virtual
 * time. Started Intents are read from Robolectric's application shadow.
 */
package com.jaltaro.deal

import android.content.Intent
import android.graphics.Paint
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.branches.BranchesActivity
import com.jaltaro.deal.DealKit.click
import com.jaltaro.deal.DealKit.home
import com.jaltaro.deal.DealKit.idle
import com.jaltaro.deal.DealKit.open
import com.jaltaro.deal.DealKit.text
import com.jaltaro.home.deals.DealsFragment
import com.jaltaro.home.draw.DrawsFragment
import com.jaltaro.home.deals.details.DealDetailsActivity
import com.jaltaro.profile.help.HelpFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DealDetailsTest {

    @Test
    fun aCardOpensTheDealWithTheSlidingImagesAndThePartsOfItsType() {
        val home = home().get()
        val deal = open(home, 101)
        val pager = deal.findViewById<ViewPager>(R.id.deal_details_image_slider)
        // Deal 101 has two slider images; the page is read before a 3-second idle and again after
        // it, to check that the slider advances by itself.
        assertEquals(2, pager.adapter!!.count)
        val first = pager.currentItem
        idle(3)
        assertNotEquals(first, pager.currentItem)
        assertEquals("Smartphone X12", text(deal, R.id.deal_details_title))
        assertEquals("Cedar Electronics", text(deal, R.id.deal_details_promoter_name))
        assertEquals("Smartphone X12, brand new, with warranty.", text(deal, R.id.deal_details_about).trim())
        assertEquals("Countdown", text(deal, R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type))
        assertEquals("$120", text(deal, R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_selling_price))
        assertEquals("$899", text(deal, R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_retail_price))
        val frame = deal.findViewById<View>(R.id.deal_details_framelayout)
        // DealKit.start already idled 2 seconds, so a translationY of 0 means the frame's slide-in
        // has finished and it rests in place.
        assertEquals(0f, frame.translationY)
        assertTrue(frame.isShown)

        val sealed = open(home, 103)
        assertEquals("$60", text(sealed, R.id.deal_details_sealed_scheduled_selling_price))
        val retail = sealed.findViewById<TextView>(R.id.deal_details_sealed_scheduled_retail_price)
        assertEquals("$320", retail.text.toString())
        // The strike-through is a bit in paintFlags, so it is masked out instead of comparing the
        // whole flag value.
        assertTrue(retail.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("You'll get 50% of the points you bid with in case you didn't win.", text(sealed, R.id.refund_pont_percentage_text))
    }

    /**
     * Reads the day, hour, minute and second fields in that order, so take(3) covers days to
     * minutes and index 3 is the seconds.
     */
    private fun fields(deal: android.app.Activity) = listOf(
        R.id.deal_details_countdown_or_suddendeath_scheduled_day, R.id.deal_details_countdown_or_suddendeath_scheduled_hour,
        R.id.deal_details_countdown_or_suddendeath_scheduled_minite, R.id.deal_details_countdown_or_suddendeath_scheduled_second
    ).map { text(deal, it) }

    @Test
    fun theCountdownShowsDaysHoursMinutesSecondsAndTicksDownToZero() {
        val home = home().get()
        val deal = open(home, 102)
        // 72 hours left, less the seconds the test took
        assertEquals(listOf("02", "23", "59"), fields(deal).take(3))
        // The seconds are read just before a 1-second idle, so one tick must lower them by one,
        // shown with two digits.
        val second = fields(deal)[3].toInt()
        idle(1)
        assertEquals("%02d".format(second - 1), fields(deal)[3])
        // turned sideways: still one tick a second
        val turned = Robolectric.buildActivity(DealDetailsActivity::class.java, DealKit.intent).setup()
        idle(2)
        var ticks = 0
        // The observer is placed on the recreated screen's view model; after 10 seconds one tick a
        // second gives about 10, and the range 10..12 allows for timing slack.
        turned.recreate().get().viewModel.countDown.observeForever { ticks++ }
        idle(10)
        assertTrue("$ticks", ticks in 10..12)

        // the rule on other remaining times, with the card's own deal
        val bean = DealsFragment.dealsList.first { it.id == 102 }
        // The card's own bean is copied with another remainingTime; FLAG_ACTIVITY_NEW_TASK is set
        // because the Intent starts from the application context, not from an activity.
        fun openWith(time: String) = DealKit.start(Intent(App.instance, DealDetailsActivity::class.java)
            .putExtra("currentDeal", bean.copy(remainingTime = time)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // "00.12:00:30" is read as days.hours:minutes:seconds, so the first three fields show 00
        // days, 12 hours and 00 minutes.
        assertEquals(listOf("00", "12", "00"), fields(openWith("00.12:00:30")).take(3))
        // With 3 seconds left, the 2-second idle in DealKit.start plus 5 more seconds run past the
        // end; the fields stop at zero and the countdown's time is 0, not negative.
        val ending = openWith("00.00:00:03") as DealDetailsActivity
        idle(5)
        assertEquals(listOf("00", "00", "00", "00"), fields(ending))
        assertEquals(0L, ending.viewModel.countDown.value!!.time)
    }

    @Test
    fun websiteAndBranchesOpenFromEveryPartThatShowsThem() {
        val home = home().get()
        // active CountDown, scheduled SuddenDeath, active Sealed, active Draw, scheduled CountDown
        for (id in listOf(101, 102, 103, 111, 105)) {
            val deal = open(home, id)
            // The website button starts a VIEW Intent, which is read from the shadow and checked
            // for its action and address.
            click(deal, R.id.deal_details_website)
            val site = shadowOf(App.instance).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, site.action)
            assertEquals(if (id == 105) "https://lumiere.example" else "https://cedar.example", site.dataString)
            // The branches button starts BranchesActivity with the promoter's locations; starting
            // it shows the branch names on its screen.
            click(deal, R.id.deal_details_branches)
            val branches = shadowOf(App.instance).nextStartedActivity
            assertEquals(BranchesActivity::class.java.name, branches.component!!.className)
            val screen = Phone.screen(Phone.start(branches))
            assertTrue(screen, screen.contains(if (id == 105) "Marais" else "Hamra"))
            // a deal without promoter info opens an empty branch list
            val bean = (DealsFragment.dealsList + DrawsFragment.drawsList).first { it.id == id }
            click(DealKit.start(Intent(DealKit.intent).putExtra("currentDeal", bean.copy(promoterInfo = null))), R.id.deal_details_branches)
            // With promoterInfo null, the "branches" extra is still present, as an empty list.
            assertEquals(0, shadowOf(App.instance).nextStartedActivity.getParcelableArrayListExtra<Parcelable>("branches")!!.size)
        }
    }

    @Test
    fun shareBackAndHelp() {
        val home = home().get()
        val deal = open(home, 101) as AppCompatActivity
        click(deal, R.id.share_button)
        // Share starts a chooser that wraps the real send Intent; the text sits in that inner
        // Intent's EXTRA_TEXT.
        val chooser = shadowOf(App.instance).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Smartphone X12, brand new, with warranty."))
        // The shared text ends with the app's store link, which carries the signed-in user's
        // referral code.
        assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.jaltaro&referrer=SARA01"))

        // The floating button puts HelpFragment into main_content, and the back arrow finishes the
        // screen.
        click(deal, R.id.fab)
        assertTrue(deal.supportFragmentManager.findFragmentById(R.id.main_content) is HelpFragment)
        click(deal, R.id.back_button_arrow)
        assertTrue(deal.isFinishing)
    }
}
