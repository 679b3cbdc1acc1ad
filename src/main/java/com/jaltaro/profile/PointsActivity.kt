/*
 * Shows the user's points screen (balance, referral code, reward amounts, an optional riddle card,
 * campaigns and an optional sponsor banner) and lets the user transfer points, enter a promo code,
 * claim a daily point and share a referral link. onCreate connects each button to a PointViewModel
 * call, then observes the view model's LiveData results. Each successful result writes the new
 * total to the balance view, stores it on the local user through AppPreferencesHelper and raises
 * HomeFragment.pointsUpdated. Numbers go through convertNumbersToArabic whenever the saved
 * language key is "ar". The loading dialog shown at start closes on the first points result or
 * failure.
 */
package com.jaltaro.profile

import android.animation.Animator
import android.content.ComponentName
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.beans.PointsRewardResultBean
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.HomeFragment
import com.jaltaro.openWebsite
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.riddles.RiddlesActivity
import com.jaltaro.utils.GlideApp
import com.jaltaro.utils.LoadingDialog
import com.jaltaro.utils.MovableFloatingActionButton
import com.jaltaro.utils.addFragment
import com.jaltaro.xamarin.BonusPointsResult

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the pending transfer amount and the language key as instance state shared by the click
 * listeners and LiveData observers set up in onCreate.
 */
class PointsActivity : AppCompatActivity() {

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance for the whole process;
         * this class only reads it, in onResume, where true hides the riddle card.
         */
        var triviaAttended = false
    }

    /**
     * Created and shown in onCreate, so touching it before onCreate runs throws because it is
     * lateinit.
     */
    lateinit var loadingDialog: LoadingDialog

    private lateinit var viewModel: PointViewModel
    /**
     * Filled from preferences in onCreate; every number display compares it with "ar" to choose
     * Arabic digits.
     */
    var langKey: String? = ""

    private val PERMISSION_CALLBACK_CONSTANT = 100
    /**
     * Passed as the request code when the app settings screen is opened from checkPermission.
     */
    private val REQUEST_PERMISSION_SETTING = 101
    /**
     * Amount the user is about to transfer. It starts at 0, the plus button raises it and the
     * minus button lowers it only while it is at least 1, so the buttons never make it negative.
     * Cancel and a successful transfer reset it to 0.
     */
    var pointToTransfer: Int? = 0

    /**
     * Clears the container first, so a second call replaces the earlier layout instead of stacking
     * on it. The stub is added to the container before inflate because ViewStub.inflate needs a
     * parent: it swaps itself for the inflated view inside that parent.
     */
    fun addBottomLayout(@LayoutRes layoutRes: Int) {
        findViewById<FrameLayout>(R.id.transfer_points_include).removeAllViews()
        val mStub = ViewStub(this)
        mStub.layoutResource = layoutRes
        findViewById<FrameLayout>(R.id.transfer_points_include).addView(mStub)
        mStub.inflate()
    }

    fun addMidLayout(@LayoutRes layoutRes: Int) {
        val mStub = ViewStub(this)
        mStub.layoutResource = layoutRes
        mStub.inflate()
    }

    /**
     * Builds the whole screen. The balance first comes from the locally stored user, then
     * getPoints asks for reward data, and the observers registered below update the views when
     * results arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_points_new)
        setSupportActionBar(findViewById<Toolbar>(R.id.points_toolbar))
        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(PointViewModel::class.java)
        loadingDialog = LoadingDialog(this, R.drawable.loading_image)
        // Stays up until the pointsResponse or failureResponse observer dismisses it.
        loadingDialog.show()
        val upArrow = resources.getDrawable(R.drawable.ic_back_button_white_32dp)
        supportActionBar?.setHomeAsUpIndicator(upArrow)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Points"
        langKey = AppPreferencesHelper().appLangName

        if (langKey.equals("ar")) {
            findViewById<TextView>(R.id.points_value).text = convertNumbersToArabic(viewModel.localUserData.pointsBalance.toString())
        } else {
            findViewById<TextView>(R.id.points_value).text = viewModel.localUserData.pointsBalance.toString()
        }

        // append keeps whatever label text the view already holds and adds the code after it.
        findViewById<TextView>(R.id.points_your_referral_code).append(viewModel.localUserData.referralCode)
        findViewById<Button>(R.id.transfer_points).setOnClickListener {
            // Slides the transfer panel to its resting position. The panel only becomes VISIBLE in
            // the listener's onAnimationEnd, not when the click happens.
            findViewById<FrameLayout>(R.id.transfer_points_framelayout).animate().translationY(0f).setDuration(300).start()
            findViewById<FrameLayout>(R.id.transfer_points_framelayout).animate().setDuration(100).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<FrameLayout>(R.id.transfer_points_framelayout).visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            }).start()

        }
        // Runs before the transfer controls below are looked up with findViewById.
        addBottomLayout(R.layout.activity_points_drag)
        // Hides the transfer panel and clears both the amount (back to 0) and the friend's code,
        // so reopening starts fresh.
        findViewById<Button>(R.id.points_cancel_transfer).setOnClickListener {
            findViewById<FrameLayout>(R.id.transfer_points_framelayout).visibility = View.GONE
            pointToTransfer = 0
            if (langKey.equals("ar")) {
                findViewById<TextView>(R.id.points_to_transfer).text = convertNumbersToArabic(pointToTransfer.toString())
            } else {
                findViewById<TextView>(R.id.points_to_transfer).text = pointToTransfer.toString()
            }
            findViewById<EditText>(R.id.friend_referal_code).setText("")
        }
        // No upper limit is applied here, so the amount can go above the shown balance. Pressing
        // plus three times from 0 displays 3.
        findViewById<ImageView>(R.id.plus_points).setOnClickListener {
            pointToTransfer = pointToTransfer?.plus(1)
            if (langKey.equals("ar")) {
                findViewById<TextView>(R.id.points_to_transfer).text = convertNumbersToArabic(pointToTransfer.toString())
            } else {
                findViewById<TextView>(R.id.points_to_transfer).text = pointToTransfer.toString()
            }
        }
        // The guard keeps the amount at 0 or more. At 1 a press gives 0; at 0 the value stays 0
        // but the text is still redrawn.
        findViewById<ImageView>(R.id.minus_points).setOnClickListener {
            if (pointToTransfer!! >= 1) {
                pointToTransfer = pointToTransfer?.minus(1)
            }
            if (langKey.equals("ar")) {
                findViewById<TextView>(R.id.points_to_transfer).text = convertNumbersToArabic(pointToTransfer.toString())
            } else {
                findViewById<TextView>(R.id.points_to_transfer).text = pointToTransfer.toString()
            }
        }

        // Sends the typed code and the amount as a string, e.g. "5". The outcome arrives through
        // trasferPointsResponse or error.
        findViewById<Button>(R.id.points_done_transfer).setOnClickListener {
            viewModel.transferPoints(findViewById<EditText>(R.id.friend_referal_code).text.toString(), pointToTransfer.toString())
        }

        // Both share controls open the same chooser built by onShareClick.
        findViewById<ImageView>(R.id.points_share).setOnClickListener {
            onShareClick()
        }

        findViewById<TextView>(R.id.share_now_button_in_cardview).setOnClickListener {
            onShareClick()
        }

        findViewById<MovableFloatingActionButton>(R.id.floatingActionButton).setOnClickListener {
            // Shows the help screen inside main_content of this activity.
            addFragment(this, HelpFragment.newInstance(), R.id.main_content)
        }

        findViewById<TextView>(R.id.get_now_promocode).setOnClickListener {
            // Opens the promo code card the same way as the transfer panel: slide into place, then
            // set VISIBLE when the animation ends.
            findViewById<CardView>(R.id.promo_code_enter_layout).animate().translationY(0f).setDuration(300).start()
            findViewById<CardView>(R.id.promo_code_enter_layout).animate().setDuration(100).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<CardView>(R.id.promo_code_enter_layout).visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            }).start()
        }

        findViewById<Button>(R.id.promo_code_cancel).setOnClickListener {
            findViewById<CardView>(R.id.promo_code_enter_layout).visibility = View.GONE
        }

        findViewById<Button>(R.id.promo_code_enter).setOnClickListener {
            val promoCode = findViewById<EditText>(R.id.promo_code).text.toString()
            // Only a zero-length code is rejected with a toast; a code of spaces is still sent to
            // applyPromoCode.
            if (promoCode.length == 0) App.instance.showToast(getString(R.string.promo_code_is_empty)) else viewModel.applyPromoCode(promoCode)
        }

        findViewById<TextView>(R.id.get_daily_point).setOnClickListener {
            // The result comes back through dailyPointsResponse, or through error with
            // "alreadyClaimed".
            viewModel.getDailyPoint()
        }

        // Requested before the observer is attached. LiveData still hands the latest value to an
        // observer once it becomes active, so a quick response is not lost.
        viewModel.getPoints()
        viewModel.pointsResponse.observe(this, Observer<PointsRewardResultBean> { pointsRewardResultBean ->
            if (loadingDialog.isShowing() && loadingDialog != null) loadingDialog.dismiss()

                // These three amounts get a "\nPoint" suffix and are never converted to Arabic
                // digits, whatever langKey says.
                findViewById<TextView>(R.id.points_refer_friend).text = pointsRewardResultBean.referralRegistrationPoints.toString() + "\nPoint"
                findViewById<TextView>(R.id.points_share_fb).text = pointsRewardResultBean.bonusPointsforsharinginSocialNetworks.toString() + "\nPoint"
                findViewById<TextView>(R.id.points_share_twitter).text = pointsRewardResultBean.bonusPointsforsharinginSocialNetworks.toString() + "\nPoint"
                if (langKey.equals("ar")) {
                    findViewById<TextView>(R.id.points_open_daily).text = convertNumbersToArabic(pointsRewardResultBean.bonusPointsDailyPoints.toString())
                    findViewById<TextView>(R.id.share_app_points).text = convertNumbersToArabic(pointsRewardResultBean.bonusPointsforsharinginSocialNetworks.toString())
                    // The promo code reward is always shown as 0 here, not taken from the
                    // response.
                    findViewById<TextView>(R.id.promo_code_points).text = convertNumbersToArabic("0")
                } else {
                    findViewById<TextView>(R.id.points_open_daily).text = pointsRewardResultBean.bonusPointsDailyPoints.toString()
                    findViewById<TextView>(R.id.share_app_points).text = pointsRewardResultBean.bonusPointsforsharinginSocialNetworks.toString()
                    findViewById<TextView>(R.id.promo_code_points).text = "0"
                }

                // The riddle card appears only when both trivia and its question are present.
                // Otherwise the card keeps whatever visibility the layout gave it.
                if (pointsRewardResultBean.trivia != null && pointsRewardResultBean.trivia.question != null) {
                    val trivia = pointsRewardResultBean.trivia
                    findViewById<CardView>(R.id.card_riddles).visibility = View.VISIBLE
                    // A null theme gives Glide a null model, so no icon loads.
                    GlideApp.with(this)
                            .load(trivia.theme?.pointsIcon)
                            .into(findViewById<ImageView>(R.id.riddles_image))
                    if (langKey.equals("ar")) {
                        findViewById<TextView>(R.id.riddle_points).text = convertNumbersToArabic(trivia.reward.toString())
                    } else {
                        findViewById<TextView>(R.id.riddle_points).text = trivia.reward.toString()
                    }

                    findViewById<TextView>(R.id.riddles_text).text = trivia.theme?.name
                    findViewById<TextView>(R.id.riddle_play).setOnClickListener {
                        val intent = Intent(this, RiddlesActivity::class.java)
                        // RiddlesActivity receives the trivia under the key "trivia".
                        intent.putExtra("trivia", trivia)
                        // Starts the riddle screen with FLAG_ACTIVITY_NEW_TASK set on the intent.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

            // An adapter is set only for a non-empty list. A null or empty campaigns list leaves
            // the RecyclerView untouched.
            pointsRewardResultBean.campaigns?.let {
                if (it.size > 0) {

                    val adapter = CampaignAdapter(this, it)
                    findViewById<RecyclerView>(R.id.campaign_recycler_view).adapter = adapter

                }
            }


        })

        // A failure only closes the loading dialog; the message itself is shown by the error
        // observer.
        viewModel.failureResponse.observe(this, Observer<Boolean> { aBoolean ->
            if (loadingDialog.isShowing() && loadingDialog != null) loadingDialog.dismiss()
        })

        // After a successful transfer, shows the new total, closes and resets the panel, then
        // saves the total so other screens see it.
        viewModel.trasferPointsResponse.observe(this, Observer<BonusPointsResult> { bonusPointsResult ->
            App.instance.showToast(getString(R.string.point_transfered_successfully))
            if (langKey.equals("ar")) {
                findViewById<TextView>(R.id.points_value).text = convertNumbersToArabic(bonusPointsResult.newTotalPoints.toString())
            } else {
                findViewById<TextView>(R.id.points_value).text = bonusPointsResult.newTotalPoints.toString()
            }
            findViewById<FrameLayout>(R.id.transfer_points_framelayout).visibility = View.GONE
            pointToTransfer = 0
            if (langKey.equals("ar")) {
                findViewById<TextView>(R.id.points_to_transfer).text = convertNumbersToArabic(pointToTransfer.toString())
            } else {
                findViewById<TextView>(R.id.points_to_transfer).text = pointToTransfer.toString()
            }
            findViewById<EditText>(R.id.friend_referal_code).setText("")
            val user = viewModel.localUserData
            // Changes the cached user object and writes it back, so a later read of localUser gets
            // the new total.
            user.pointsBalance = bonusPointsResult.newTotalPoints
            AppPreferencesHelper().saveUser(user)
            // Tells HomeFragment, and this activity's onResume, that the stored balance changed.
            HomeFragment.pointsUpdated = true
        })

        // The daily reward text is set to 0 because the bonus has just been claimed.
        viewModel.dailyPointsResponse.observe(this, Observer<BonusPointsResult> { bonusPointsResult ->
            App.instance.showToast(getString(R.string.you_got_the_daily_point_successfully))
            if (langKey.equals("ar")) {
                findViewById<TextView>(R.id.points_value).text = convertNumbersToArabic(bonusPointsResult.newTotalPoints.toString())
                findViewById<TextView>(R.id.points_open_daily).text = convertNumbersToArabic("0")
            } else {
                findViewById<TextView>(R.id.points_value).text = bonusPointsResult.newTotalPoints.toString()
                findViewById<TextView>(R.id.points_open_daily).text = "0"
            }
            val user = viewModel.localUserData
            user.pointsBalance = bonusPointsResult.newTotalPoints
            AppPreferencesHelper().saveUser(user)
            HomeFragment.pointsUpdated = true
        })

        // On success, clears and hides the promo card and saves the new total the same way as a
        // transfer.
        viewModel.applyPromoCodeResponse.observe(this, Observer<BonusPointsResult> { bonusPointsResult ->
            App.instance.showToast(getString(R.string.promo_code_applied_successfully))
            findViewById<EditText>(R.id.promo_code).setText("")
            findViewById<CardView>(R.id.promo_code_enter_layout).visibility = View.GONE
            if (langKey.equals("ar")) {
                findViewById<TextView>(R.id.points_value).text = convertNumbersToArabic(bonusPointsResult.newTotalPoints.toString())
            } else {
                findViewById<TextView>(R.id.points_value).text = bonusPointsResult.newTotalPoints.toString()
            }
            val user = viewModel.localUserData
            user.pointsBalance = bonusPointsResult.newTotalPoints
            AppPreferencesHelper().saveUser(user)
            HomeFragment.pointsUpdated = true
        })

        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            finish()
        }

        // Maps the view model's error keys to toasts. A key not listed here shows nothing.
        viewModel.error.observe(this, Observer<String> { error ->
            when (error) {
                "alreadyClaimed" -> App.instance.showToast(getString(R.string.already_claimed_daily_bonus_point))
                "pointsError" -> App.instance.showToast(getString(R.string.points_error))
                "serverPoblem" -> App.instance.showToast(getString(R.string.server_problem))
                "error" -> App.instance.showToast(getString(R.string.error))
            }
        })
        // Sponsor data comes from preferences. When it is null, sponsor_layout keeps its layout
        // visibility and the card has no click action.
        val sponser = AppPreferencesHelper().pointSponser
        if (sponser != null) {
            findViewById<ConstraintLayout>(R.id.sponsor_layout).visibility = View.VISIBLE

            GlideApp
                    .with(this)
                    .load(sponser.detailsImageUrl)
                    .into(findViewById<ImageView>(R.id.sponsor_image))
            findViewById<CardView>(R.id.sponsor_cardview).setOnClickListener {
                openWebsite(sponser.redirectUrl, this)
            }
        }
        // Set whether or not a sponsor exists. It only hides the layout for this screen; nothing
        // is saved.
        findViewById<CardView>(R.id.sponsor_close).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.sponsor_layout).visibility = View.GONE
        }
    }

    /**
     * Builds a chooser around an e-mail style ACTION_SEND intent and adds ready-made entries for
     * certain installed apps. Each entry gets its own text: some get the message plus the link,
     * some only the link.
     */
    fun onShareClick() {
        // The referral code is appended as the referrer parameter. For example, code ABC gives
        // "...details?id=com.jaltaro&referrer=ABC".
        val codeForSharing = "https://play.google.com/store/apps/details?id=com.jaltaro&referrer=" + viewModel.localUserData.referralCode
        val Email = android.content.Intent(android.content.Intent.ACTION_SEND)
        Email.action = Intent.ACTION_SEND
        Email.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.about_optio) + "\nPlease visit the app for more details \n" + codeForSharing)
        Email.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        // This MIME type narrows the chooser's own targets to apps that accept e-mail content.
        Email.type = "message/rfc822"
        val pm = packageManager
        // Used only to ask the package manager which activities accept ACTION_SEND with text,
        // never to start anything.
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/*"
        val openInChooser = Intent.createChooser(Email, "Share with")
        val message = getString(R.string.about_optio)
        val resInfo = pm.queryIntentActivities(sendIntent, 0)
        val intentList = ArrayList<LabeledIntent>()
        // Gmail receives the e-mail intent; known social apps get their own tailored share intents in the chooser
        for (i in resInfo.indices) {
            val info = resInfo[i]
            val packageName = info.activityInfo.packageName
            // A match sends the e-mail intent itself straight to that package rather than adding a
            // chooser entry.
            if (packageName.contains("android.gm")) {
                Email.setPackage(packageName)
            } else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("whatsapp") || packageName.contains("instagram") || packageName.contains("skype")) {

                // Each entry is explicit (package plus activity name), so it opens that exact
                // share screen.
                val intent = Intent()
                intent.component = ComponentName(packageName, info.activityInfo.name)
                intent.action = Intent.ACTION_SEND
                if (packageName.contains("twitter")) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "text/*"
                    intent.putExtra(Intent.EXTRA_TEXT, message + "\nPlease visit the app for more details \n" + codeForSharing)
                } else if (packageName.contains("facebook")) {
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    intent.putExtra(Intent.EXTRA_TEXT, codeForSharing)
                } else if (packageName.contains("mms")) {
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.about_optio) + "\nPlease visit the app for more details \n" + codeForSharing)
                } else if (packageName.contains("android.gm")) {
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.about_optio) + "\nPlease visit the app for more details \n" + codeForSharing)
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    intent.type = "message/rfc822"
                } else if (packageName.contains("whatsapp")) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "text/*"
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.about_optio) + "\nPlease visit the app for more details \n" + codeForSharing)
                } else if (packageName.contains("instagram")) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "text/*"
                    intent.putExtra(Intent.EXTRA_TEXT, codeForSharing)
                } else if (packageName.contains("skype")) {
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    intent.putExtra(Intent.EXTRA_TEXT, codeForSharing)
                }
                // LabeledIntent carries the app's own label and icon, so the entry looks like a
                // normal chooser item.
                intentList.add(LabeledIntent(intent, packageName, info.loadLabel(packageManager), info.icon))
            }
        }
        // EXTRA_INITIAL_INTENTS puts the tailored entries in the chooser alongside the targets
        // found for the e-mail intent.
        openInChooser.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                intentList.toTypedArray()
        )
        startActivity(openInChooser)
    }

    /**
     * Asks the user to open this app's system settings page. Grant builds a package: URI from
     * packageName and opens the details screen with REQUEST_PERMISSION_SETTING; Cancel just closes
     * the dialog.
     */
    fun checkPermission() {
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setTitle("Need Permission")
        alertBuilder.setMessage("This app needs permissions.")
        alertBuilder.setPositiveButton("Grant") { dialog, which ->
            dialog.cancel()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
            Toast.makeText(baseContext, "Go to Permissions to Grant  Storage", Toast.LENGTH_LONG).show()
        }
        alertBuilder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
        val alert = alertBuilder.create()
        alert.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow closes the activity instead of navigating to a parent.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * When another screen has changed the stored balance, it is reloaded from preferences and
     * shown in plain digits. The flag is not cleared here, so every later resume reloads it too. A
     * finished riddle hides the riddle card.
     */
    override fun onResume() {
        if (HomeFragment.pointsUpdated) {
            val pref = AppPreferencesHelper()
            val user = pref.localUser
            findViewById<TextView>(R.id.points_value).text = user.pointsBalance.toString()
        }
        if (triviaAttended)
            findViewById<CardView>(R.id.card_riddles).visibility = View.GONE
        super.onResume()
    }

    /**
     * finish is called before the default back handling, which also finishes the activity.
     */
    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }
}
