/*
 * Robolectric tests of the way into the app: stored tokens, onboarding, the help pages, country
 * choice, phone sign-in with a code, registration, social sign-in and guest access. Each test
 * boots with location already granted and follows the started activities from screen to screen
 * with Phone.follow. The codes the backend issued are read through Backend.lastCode. Some tests
 * point the API at a dead or failing address with App.serviceGenerator.changeApiBaseUrl to reach
 * error paths, then point it back at Backend before going on. The Facebook and Twitter settings
 * persist between tests, so each test that uses them sets them first.
 */
package com.jaltaro.signin

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.jaltaro.App
import com.jaltaro.BASE_URL
import com.jaltaro.NO_TOKEN
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.backend.Backend
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.HomeActivity
import com.jaltaro.onboarding.OnBoardingActivity
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.request.UserRegistrationForm
import com.jaltaro.signInAndUp.EnterInfoActivity
import com.jaltaro.signInAndUp.SignInActivity
import com.jaltaro.signInAndUp.VerifyCodeActivity
import com.jaltaro.splash.SplashActivity
import com.jaltaro.utils.MySocketProtocol
import com.jaychang.sa.SocialUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.jaychang.sa.facebook.SimpleAuth as Facebook
import com.jaychang.sa.twitter.SimpleAuth as Twitter

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private fun str(id: Int) = App.instance.getString(id)

    /** The phone, with the location already allowed: Home would ask for it otherwise. */
    private fun boot() {
        Phone.boot()
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Unlike Steps.until, this asserts by itself and fails the test when the condition is still
     * false after 50 settles.
     */
    private fun until(condition: () -> Boolean) {
        repeat(50) { if (condition()) return; Phone.settle() }
        assertTrue(condition())
    }

    /**
     * Unlike Steps.click, this does not settle; callers follow, settle or poll afterwards when the
     * click starts later work.
     */
    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Fresh launch, onboarding, Enter: the sign-in screen, with the first country chosen. */
    private fun openSignIn(): SignInActivity {
        val onboarding = Phone.launch()
        click(onboarding, R.id.onboarding_enter)
        return Phone.follow(onboarding) as SignInActivity
    }

    /**
     * Appends to the phone field so the country prefix already in it stays: with the first
     * country, "70111222" becomes "+96170111222".
     */
    private fun sendNumber(signIn: SignInActivity, digits: String): VerifyCodeActivity {
        signIn.findViewById<EditText>(R.id.phone_number_edittext).append(digits)
        click(signIn, R.id.send_number)
        return Phone.follow(signIn) as VerifyCodeActivity
    }

    /**
     * The code needs at least four characters, one per box; anything past the fourth is ignored.
     * Returns whichever screen verification opened, home or registration.
     */
    private fun enterCode(verify: VerifyCodeActivity, code: String): Activity {
        listOf(R.id.code1, R.id.code2, R.id.code3, R.id.code4).forEachIndexed { i, id ->
            verify.findViewById<EditText>(id).setText(code[i].toString())
        }
        click(verify, R.id.verify_number)
        return Phone.follow(verify)
    }

    @Test
    fun storedTokenOpensHome() {
        boot()
        val home = Phone.signIn()
        assertTrue(home is HomeActivity)
        // Home must be started with FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue(home.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("Sara Haddad", AppPreferencesHelper().localUser.name)
    }

    @Test
    fun unknownTokenClearsBothStoresAndGoesBackToOnboarding() {
        boot()
        // The backend does not know this token, so the splash screen must treat it as expired.
        AppPreferencesHelper().accessToken = "token-the-server-forgot"
        Phone.start(Intent(App.instance, SplashActivity::class.java))
        until { toast() == str(R.string.token_expired) }
        // Splash restarts itself after resetting the token and removing the stored language value.
        val splash = shadowOf(App.instance).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertEquals(NO_TOKEN, AppPreferencesHelper().accessToken)
        assertFalse(App.instance.getSharedPreferences("com.jaltaro", 0).contains(str(R.string.lang_value_pref)))
        // The app goes back to its default address; here the stub stands there.
        App.serviceGenerator.changeApiBaseUrl(Backend.baseUrl!!)
        // With the token gone, the restarted splash leads to onboarding.
        assertTrue(Phone.follow(Phone.start(splash)) is OnBoardingActivity)
    }

    @Test
    fun onboardingPagesAdvanceSkipEnterAndHelp() {
        boot()
        val onboarding = Phone.launch() as OnBoardingActivity
        assertEquals(2, AppPreferencesHelper().appLangValue) // set the first time, from the device's English
        val pager = onboarding.findViewById<ViewPager>(R.id.container)
        assertEquals(3, pager.adapter!!.count)
        // With page 1 current, the pager also builds its neighbours 0 and 2. The screen text
        // therefore holds the descriptions of all three pages, and all three images are loaded.
        pager.setCurrentItem(1, false)
        val screen = Phone.screen(onboarding)
        for (text in listOf(R.string.lbl_onboard_descn1, R.string.lbl_onboard_descn2, R.string.lbl_onboard_descn3,
                R.string.lbl_onboard_descn4, R.string.lbl_onboard_descn5, R.string.lbl_onboard_descn6))
            assertTrue(screen.contains(str(text)))
        assertEquals(3, onboarding.supportFragmentManager.fragments.count {
            it.view?.findViewById<ImageView>(R.id.onboarding_image)?.drawable != null
        })
        pager.setCurrentItem(0, false)
        // Left on page 0, the pager moves on by itself within 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals(1, pager.currentItem)
        pager.setCurrentItem(0, false)
        // Skip moves one page at a time and starts nothing until the last page, where it opens
        // sign-in.
        click(onboarding, R.id.onboarding_skip)
        assertEquals(1, pager.currentItem)
        click(onboarding, R.id.onboarding_skip)
        assertEquals(2, pager.currentItem)
        assertNull(shadowOf(App.instance).nextStartedActivity)
        click(onboarding, R.id.onboarding_skip)
        assertEquals(SignInActivity::class.java.name, shadowOf(App.instance).nextStartedActivity.component!!.className)
        // Enter opens sign-in from any page.
        click(onboarding, R.id.onboarding_enter)
        assertEquals(SignInActivity::class.java.name, shadowOf(App.instance).nextStartedActivity.component!!.className)
        // The floating button opens HelpFragment in main_content; pending transactions are run
        // first so the lookup sees it.
        click(onboarding, R.id.fab)
        onboarding.supportFragmentManager.executePendingTransactions()
        assertTrue(onboarding.supportFragmentManager.findFragmentById(R.id.main_content) is HelpFragment)
    }

    @Test
    fun helpShowMeAroundQuestionsAndContactUs() {
        boot()
        var host = Phone.launch() as AppCompatActivity
        // fm reads host each time it runs, so once host is reassigned to home, the helpers below
        // work on that screen.
        val fm = { host.supportFragmentManager }
        // shown is the fragment currently in main_content. tap runs pending transactions so that
        // the next shown sees any fragment the click swapped in.
        fun shown(): View = fm().findFragmentById(R.id.main_content)!!.requireView()
        fun tap(id: Int) { shown().findViewById<View>(id).performClick(); fm().executePendingTransactions() }
        fun text(id: Int) = shown().findViewById<TextView>(id)

        click(host, R.id.fab)
        fm().executePendingTransactions()
        tap(R.id.show_me_around_button)
        // Each show-me-around button toasts the label of the tab it points to.
        for ((button, label) in listOf(R.id.deals_button to R.string.tab_text_deals, R.id.coupons_button to R.string.tab_text_coupons,
                R.id.earning_point_button to R.string.earning_points, R.id.myprofile_button to R.string.my_profile)) {
            tap(button)
            assertEquals(str(label), toast())
        }
        tap(R.id.back_button_arrow)
        assertTrue(fm().findFragmentById(R.id.main_content) is HelpFragment)

        tap(R.id.i_have_a_question_button)
        // Each question card toggles its answer between shown and hidden.
        for ((card, answer) in listOf(R.id.redeem_coupon_question_card to R.id.redeem_coupon_question_answer,
                R.id.transfer_points_question_card to R.id.transfer_points_question_answer,
                R.id.share_deal_question_card to R.id.share_deal_question_answer,
                R.id.get_more_points_question_card to R.id.get_more_points_question_answer)) {
            tap(card)
            assertEquals(View.VISIBLE, shown().findViewById<View>(answer).visibility)
            tap(card)
            assertEquals(View.GONE, shown().findViewById<View>(answer).visibility)
        }
        tap(R.id.back_button_arrow)

        tap(R.id.contact_us_button)
        assertEquals("", text(R.id.edt_name).text.toString()) // nothing prefilled over onboarding
        // The form checks its fields in order and stops at the first fault: an empty name, then a
        // malformed e-mail, then an empty message. Only when all three pass does it toast sended.
        tap(R.id.send_button)
        assertEquals(str(R.string.required), text(R.id.edt_name).error)
        text(R.id.edt_name).text = "Nour"
        text(R.id.edt_email).text = "nour-at-mail"
        tap(R.id.send_button)
        assertEquals(str(R.string.invalid_email), text(R.id.edt_email).error)
        text(R.id.edt_email).text = "nour@mail.example"
        tap(R.id.send_button)
        assertEquals(str(R.string.required), text(R.id.message_text).error)
        text(R.id.message_text).text = "Hello"
        tap(R.id.send_button)
        assertEquals(str(R.string.sended), toast())
        // The second smiley sets its label to "Very Good".
        tap(R.id.smiley_2)
        assertEquals("Very Good", text(R.id.smiley_text).text.toString())
        tap(R.id.back_button_arrow)
        // Two backs leave help altogether, leaving main_content empty.
        tap(R.id.back_button_arrow)
        assertNull(fm().findFragmentById(R.id.main_content))

        // Over a signed-in screen the form starts with the user's name and e-mail.
        host = Phone.signIn() as AppCompatActivity
        click(host, R.id.fab)
        // On home the help fragment appears later, so the lookup is polled.
        until { fm().findFragmentById(R.id.main_content) is HelpFragment }
        tap(R.id.contact_us_button)
        assertEquals("Sara Haddad", text(R.id.edt_name).text.toString())
        assertEquals("sara@mail.example", text(R.id.edt_email).text.toString())
    }

    @Test
    fun countryChoicePointsTheAppAtTheEntryAndChecksTheNumber() {
        boot()
        assertEquals(0, AppPreferencesHelper().directories.size) // none saved yet
        val onboarding = Phone.launch()
        // Launching fetches and saves the country list, Lebanon first.
        assertEquals(listOf("Lebanon", "France"), AppPreferencesHelper().directories.map { it.name })
        App.serviceGenerator.changeApiBaseUrl("http://127.0.0.1:1/") // somewhere no backend answers
        click(onboarding, R.id.onboarding_enter)
        val signIn = Phone.follow(onboarding) as SignInActivity
        val spinner = signIn.findViewById<Spinner>(R.id.flag_spinner)
        val phone = signIn.findViewById<EditText>(R.id.phone_number_edittext)
        assertEquals(2, spinner.adapter.count)
        spinner.setSelection(1)
        until { phone.text.toString() == "+33" }
        assertEquals(Backend.baseUrl, BASE_URL)
        assertEquals("127.0.0.1" to Backend.socketPort, MySocketProtocol.host to MySocketProtocol.port)
        phone.append("6123")
        click(signIn, R.id.send_number)
        // "+336123" is too short: the field shows the error and no screen is started.
        assertEquals(str(R.string.uncorrect_number), phone.error)
        Phone.settle()
        assertNull(shadowOf(App.instance).nextStartedActivity)
        // setText replaces the prefix too, so the whole number is typed.
        phone.setText("+33612345678")
        click(signIn, R.id.send_number)
        assertTrue(Phone.follow(signIn) is VerifyCodeActivity)
    }

    @Test
    fun phoneSignInWithTheIssuedCodeOpensHome() {
        boot()
        val verify = sendNumber(openSignIn(), "70111222")
        // The verify screen shows the full number, with the first country's prefix.
        assertTrue(Phone.screen(verify).contains("+96170111222"))
        click(verify, R.id.verify_number)
        // Submitting empty boxes marks the first one.
        assertEquals("Can not be empty", verify.findViewById<EditText>(R.id.code1).error)
        verify.findViewById<EditText>(R.id.code1).setText("1")
        // A digit in one box moves the focus to the next box.
        assertTrue(verify.findViewById<EditText>(R.id.code2).isFocused)
        // lastCode gives the code the backend issued for that number.
        val home = enterCode(verify, Backend.lastCode("+96170111222")!!)
        assertTrue(home is HomeActivity)
        assertTrue(home.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("Sara Haddad", AppPreferencesHelper().localUser.name)
    }

    @Test
    fun newPhoneUserRegistersWithCityBirthDateGenderAndPicture() {
        boot()
        // A referral code stored beforehand must appear prefilled in the registration form.
        AppPreferencesHelper().friendReferralCode = "SARA01"
        val signIn = openSignIn()
        // Arabic is selected after the sign-in screen has opened, and the verify screen then shows
        // the number in Arabic-Indic digits.
        AppPreferencesHelper().appLangName = "ar"
        val verify = sendNumber(signIn, "70999888")
        assertTrue(Phone.screen(verify).contains("+٩٦١٧٠٩٩٩٨٨٨"))
        val first = Backend.lastCode("+96170999888")
        // Resend issues a new code, and only the newest one is entered.
        click(verify, R.id.resend_code)
        until { Backend.lastCode("+96170999888") != first }
        val info = enterCode(verify, Backend.lastCode("+96170999888")!!) as EnterInfoActivity
        assertEquals("SARA01", info.findViewById<EditText>(R.id.edit_profile_referral_code).text.toString())
        val city = info.findViewById<Spinner>(R.id.edit_profile_city)
        // Waits for more than one city so that index 1 exists; that choice is stored below as
        // cityId 2.
        until { (city.adapter?.count ?: 0) > 1 }
        city.setSelection(1)
        Phone.settle()
        info.findViewById<EditText>(R.id.edit_profile_nickname).setText("Nour")
        info.findViewById<Spinner>(R.id.edit_profile_gender).setSelection(1)
        click(info, R.id.edit_profile_submit)
        // Without a date, the day field is marked required and the form goes no further.
        assertEquals(str(R.string.required), info.findViewById<EditText>(R.id.edit_profile_day).error)

        click(info, R.id.edit_profile_day)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at 0, so 5 is June. The fields show 20, 6 and 1995 without
        // padding.
        picker.updateDate(1995, 5, 20)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.settle()
        assertEquals("20/6/1995", listOf(R.id.edit_profile_day, R.id.edit_profile_month, R.id.edit_profile_year)
            .joinToString("/") { info.findViewById<EditText>(it).text.toString() })

        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(info, R.id.image_upload)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) // gallery, a provider with no DATA column
        val pick = shadowOf(info).nextStartedActivityForResult.intent
        // Clears the picker intent from the app's queue, so no gallery or camera intent is left
        // when home is expected.
        shadowOf(App.instance).clearNextStartedActivities()
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://photos.example/picked/1")))
        // A picked image for which the provider gives no file path must not close the form.
        assertFalse(info.isFinishing)
        click(info, R.id.image_upload)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1) // camera
        val capture = shadowOf(info).nextStartedActivityForResult.intent
        shadowOf(App.instance).clearNextStartedActivities()
        // The camera result carries a 40 by 30 bitmap in "data"; once it is set, the upload icon
        // hides.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
        assertEquals(View.GONE, info.findViewById<View>(R.id.upload_icon).visibility)

        click(info, R.id.edit_profile_submit)
        val home = Phone.follow(info)
        assertTrue(home is HomeActivity)
        val user = AppPreferencesHelper().localUser
        // Stored values: gender index 1 as 1, city index 1 as 2, the picture as the form's
        // profileImageString, and the date as "1995-06-20".
        assertEquals(listOf<Any?>("Nour", "+96170999888", 2, 1, info.profileImageString, "1995-06-20"),
            listOf(user.name, user.mobileNumber, user.cityId, user.gender, user.profilePicture, user.birthDate))
        val edit = Phone.start(Intent(App.instance, EnterInfoActivity::class.java))
        // When reopened, the form pads day and month, showing "20/06/1995".
        assertEquals("20/06/1995", listOf(R.id.edit_profile_day, R.id.edit_profile_month, R.id.edit_profile_year)
            .joinToString("/") { edit.findViewById<EditText>(it).text.toString() })
    }

    @Test
    fun registrationShowsFailuresAndRequiresACity() {
        boot()
        Facebook.failure = null
        Facebook.account = SocialUser("fb-nour", "fb-access", "https://img.example/users/9.png", "nour", "Nour Saad", "nour@mail.example")
        val signIn = openSignIn()
        click(signIn, R.id.fb_login_button)
        // Facebook sign-in with an unknown account starts registration. Its intent is kept so the
        // form can be started twice.
        until { shadowOf(App.instance).peekNextStartedActivity() != null }
        val register = shadowOf(App.instance).nextStartedActivity
        // With the backend stopped, the form cannot load cities and toasts server_problem.
        // Submitting is then refused for the missing city.
        Backend.stop()
        var info = Phone.start(register)
        until { toast() == str(R.string.server_problem) } // the city list could not be fetched
        click(info, R.id.edit_profile_submit)
        assertEquals(str(R.string.city_is_required), toast())

        // start returns Backend's new address, and the API is pointed there before the form is
        // restarted.
        App.serviceGenerator.changeApiBaseUrl(Backend.start())
        info = Phone.start(register)
        until { (info.findViewById<Spinner>(R.id.edit_profile_city).adapter?.count ?: 0) > 0 }
        Phone.settle()
        for ((id, value) in listOf(R.id.edit_profile_day to "5", R.id.edit_profile_month to "4", R.id.edit_profile_year to "1990",
                R.id.edit_profile_referral_code to "NO-SUCH-FRIEND"))
            info.findViewById<EditText>(id).setText(value)
        click(info, R.id.edit_profile_submit)
        // The backend rejects the unknown referral code, and the toast carries its error code and
        // name; no screen follows.
        until { toast() == "Error code : 134217728 = InvalidInvitorReferralCode" }
        assertNull(shadowOf(App.instance).nextStartedActivity)
    }

    @Test
    fun socialSignInNewKnownCancelAndError() {
        boot()
        Facebook.failure = null
        Twitter.failure = null
        val onboarding = Phone.launch()
        click(onboarding, R.id.onboarding_enter)
        var signIn = Phone.follow(onboarding) as SignInActivity

        // No account means the user cancelled: a cancel toast appears, and the loading dialog must
        // be hidden again.
        Facebook.account = null
        click(signIn, R.id.fb_login_button)
        assertEquals(str(R.string.logged_with_facebook_has_cancelled), toast())
        assertFalse(signIn.loadingDialog.isShowing)
        // A thrown failure gives the Twitter error toast.
        Twitter.failure = IllegalStateException("no network")
        click(signIn, R.id.tw_login_button)
        assertEquals(str(R.string.logged_wirh_twitter_error), toast())
        assertFalse(signIn.loadingDialog.isShowing)
        Twitter.failure = null
        Facebook.account = SocialUser(null, "fb-access") // the backend refuses an account without id
        click(signIn, R.id.fb_login_button)
        until { !signIn.loadingDialog.isShowing }
        // The backend's status code goes into the toast.
        assertEquals("Error code: 400", toast())

        // An account the backend does not know goes to registration, prefilled from the social
        // profile. The nickname comes from the user name, and the form carries the full name,
        // network 2 and the picture URL.
        Facebook.account = SocialUser("fb-nour", "fb-access", "https://img.example/users/9.png", "nour", "Nour Saad", "nour@mail.example")
        click(signIn, R.id.fb_login_button)
        val info = Phone.follow(signIn)
        assertTrue(info is EnterInfoActivity)
        assertFalse(signIn.loadingDialog.isShowing)
        assertEquals("nour", info.findViewById<EditText>(R.id.edit_profile_nickname).text.toString())
        val form = info.intent.getParcelableExtra<UserRegistrationForm>("User")!!
        assertEquals(listOf<Any?>("Nour Saad", 2, "https://img.example/users/9.png"), listOf(form.name, form.authorizeNetwork, form.profilePicture))

        // Onboarding is still open, so Enter starts a second sign-in screen.
        click(onboarding, R.id.onboarding_enter)
        signIn = Phone.follow(onboarding) as SignInActivity
        // A Twitter account the backend knows signs straight in to home.
        Twitter.account = SocialUser("tw-lina", "tw-access", null, "lina", "Lina Morel")
        click(signIn, R.id.tw_login_button)
        assertTrue(Phone.follow(signIn) is HomeActivity)
        assertFalse(signIn.loadingDialog.isShowing)
        assertEquals("Lina Morel", AppPreferencesHelper().localUser.name)
        // Reset so these accounts do not carry over into other tests.
        Twitter.account = null
        Facebook.account = null
    }

    @Test
    fun skipSignsInAsGuest() {
        boot()
        val signIn = openSignIn()
        App.serviceGenerator.changeApiBaseUrl(Backend.baseUrl + "gone/") // answers every call with 404
        signIn.findViewById<EditText>(R.id.phone_number_edittext).append("70111222")
        click(signIn, R.id.send_number)
        // With every call answered 404, skip ends in the 404 toast and the sign-in screen stays.
        click(signIn, R.id.skip)
        until { toast() == "Error code: 404" }
        // follow with 5 returns the same sign-in screen, so nothing was started, and the token is
        // still NO_TOKEN.
        assertSame(signIn, Phone.follow(signIn, 5))
        assertEquals(NO_TOKEN, AppPreferencesHelper().accessToken)
        App.serviceGenerator.changeApiBaseUrl(Backend.baseUrl!!)
        click(signIn, R.id.skip)
        // With the API pointed back at Backend, skip signs in as Guest and stores a token.
        assertTrue(Phone.follow(signIn) is HomeActivity)
        assertEquals("Guest", AppPreferencesHelper().localUser.name)
        assertNotEquals(NO_TOKEN, AppPreferencesHelper().accessToken)
    }
}
