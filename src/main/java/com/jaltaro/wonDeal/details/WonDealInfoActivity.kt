/*
 * Shows the details of a won deal. onCreate puts the deal from the intent's "currentDeal" extra
 * into the view model's LiveData, wires the back and help buttons, then observes that deal with
 * WonDealBeanObserver. addMidLayout and addBottomLayout swap the content of two FrameLayout slots.
 * Click listeners reach the view model through the public viewModel field, which is only set in
 * onCreate. The class also holds form validation and age helpers.
 */
package com.jaltaro.wonDeal.details

import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.jaltaro.R
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.home.deals.DealsFragment
import com.jaltaro.home.draw.DrawsFragment
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.utils.MovableFloatingActionButton
import com.jaltaro.utils.addFragment
import java.util.Calendar

class WonDealInfoActivity : AppCompatActivity() {

    lateinit var viewModel: WonDealInfoViewModel
    var isUpdated = false

    /**
     * Both iterators are created once, when the activity instance is built, over lists held by
     * DealsFragment and DrawsFragment.
     */
    val updatedDealsIterator: Iterator<ManagedBidsBean> = DealsFragment.dealsUpdatedList.iterator()
    val updatedDrawsIterator: Iterator<ManagedBidsBean> =DrawsFragment.drawsUpdatedList.iterator()

    var bidPontsToSpent: String = ""

    /**
     * Clears the bottom slot, then inflates the given layout into it through a fresh ViewStub. A
     * ViewStub must have a parent before inflate, which swaps the stub for the inflated view, so
     * it is added to the slot first.
     */
    fun addBottomLayout(@LayoutRes layoutId: Int) {
        findViewById<FrameLayout>(R.id.deal_details_bottom_include).removeAllViews()
        val viewStub = ViewStub(this)
        findViewById<FrameLayout>(R.id.deal_details_bottom_include).addView(viewStub)
        viewStub.layoutResource = layoutId
        viewStub.inflate()
    }

    /**
     * Works like addBottomLayout for the middle slot; each call replaces whatever layout was
     * there.
     */
    fun addMidLayout(@LayoutRes layoutId: Int) {
        findViewById<FrameLayout>(R.id.deal_details_mid_include).removeAllViews()
        val viewStub = ViewStub(this)
        findViewById<FrameLayout>(R.id.deal_details_mid_include).addView(viewStub)
        viewStub.layoutResource = layoutId
        viewStub.inflate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_won_deal_info)

        // ViewModelProviders returns the same view model across configuration changes, so the deal
        // held in it survives a rotation.
        viewModel = ViewModelProviders.of(this).get(WonDealInfoViewModel::class.java)

        // While isUpdated is false, the deal is loaded again from the intent extra; when it is
        // true, the value already in the view model is kept.
        if (!isUpdated){
            viewModel.currentDeal.value = intent.getParcelableExtra("currentDeal")
        }
        Log.i("OPTIO","Selected deal : ${viewModel.currentDeal.value}")


        findViewById<ImageView>(R.id.back_button_arrow).setOnClickListener {
            finish()
        }

        findViewById<MovableFloatingActionButton>(R.id.fab).setOnClickListener {
            // The help screen is added as a fragment into main_content, on top of this screen.
            addFragment(this, HelpFragment.newInstance(), R.id.main_content)
        }

        // The observer is registered after the value is set, so it gets the current deal once the
        // activity starts and again on each later change.
        viewModel.currentDeal.observe(this, WonDealBeanObserver(this))

    }

    /**
     * Returns true when a checked field fails. requiredField is a bit mask: bit 0 is name, 1
     * phone, 2 email, 3 city and 4 date of birth; higher bits match no field. For example, 5
     * (binary 101) checks only name and email, and an empty name is marked and stops the loop
     * before email. A zero or negative mask checks nothing and returns false.
     */
    private fun validateFormFileds(requiredField: Int): Boolean {
        var formError = false
        val edtName = findViewById<TextInputEditText>(R.id.edt_name)
        val edtEmail = findViewById<TextInputEditText>(R.id.edt_email)
        val edtCity = findViewById<TextInputEditText>(R.id.edt_city)
        val edtPhone = findViewById<TextInputEditText>(R.id.edt_phone_number)
        val edtDob = findViewById<TextInputEditText>(R.id.edt_dob)
        val spnGender = findViewById<Spinner>(R.id.spn_gender)

        val name = edtName.text.toString().trim()
        val email = edtEmail.text.toString().trim()
        val city = edtCity.text.toString().trim()
        val phone = edtPhone.text.toString().trim()
        val dob = edtDob.text.toString().trim()
        val gender = spnGender.selectedItemPosition

        // A local copy is shifted right by halving on each pass, and x tracks which bit is being
        // read.
        var requiredField = requiredField
        var x = 0
        //each bit of requiredField marks a field that must be validated; stop at the first failure
        while (requiredField > 0) {
            if (requiredField % 2 == 1) {
                when (x) {
                    0 -> if (name.isEmpty()) {
                        edtName.error = this.getString(R.string.required)
                        formError = true
                    }
                    1 -> if (phone.isEmpty()) {
                        edtPhone.error = this.getString(R.string.required)
                        formError = true
                    }
                    2 -> if (!email.isValidEmail()) {
                        edtEmail.error = this.getString(R.string.invalid_email)
                        formError = true
                    }
                    3 -> if (city.isEmpty()) {
                        edtCity.error = this.getString(R.string.required)
                        formError = true
                    }
                    4 -> if (dob.isEmpty()) {
                        edtDob.error = this.getString(R.string.required)
                        formError = true
                    }
                    else -> {
                    }
                }

            }

            if (formError) {
                break
            }
            requiredField /= 2
            x++
        }//end of while

        return formError

    }

    /**
     * An empty string fails without reaching the pattern; any other string must fully match
     * Patterns.EMAIL_ADDRESS.
     */
    fun String.isValidEmail(): Boolean {
        return if (this.isEmpty()) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(this).matches()
        }
    }

    /**
     * month is zero-based, as Calendar expects. The age is the year difference minus one when
     * today's month and day come before the birth month and day; a difference of 24 becomes
     * 23.
     */
    fun getAge(year: Int, month: Int, day: Int): String {
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()

        // Calendar is lenient by default, so an out-of-range month or day rolls into the next
        // field instead of failing.
        dob.set(year, month, day)

        var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)

        // month times 100 plus day gives one comparable number. For example, March 5 (month 2) is
        // 205 and April 10 is 310, so on March 5 a birthday on April 10 has not come yet.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.MONTH) * 100 + dob.get(Calendar.DAY_OF_MONTH)) {
            age--
        }

        return Integer.toString(age)
    }

}
