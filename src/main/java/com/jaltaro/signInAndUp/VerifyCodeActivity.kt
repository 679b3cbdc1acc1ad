/*
 * Verifies a phone number by a four-digit code typed into four one-character boxes, then routes
 * the user onward. The number arrives as an intent extra and is handed to VerifyCodeViewModel,
 * whose verifyPhoneNumber call ends in one of two LiveData flags: verified sends a known user to
 * HomeActivity, and newUser sends a new one to EnterInfoActivity with the number and code. Text
 * watchers move focus from box to box as digits are typed, and checkEmpty gates the submit button.
 */
package com.jaltaro.signInAndUp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.firebase.messaging.FirebaseMessaging
import com.jaltaro.R
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.HomeActivity
import com.jaltaro.request.UserRegistrationForm

import kotlinx.android.synthetic.main.activity_verify_code.*

class VerifyCodeActivity : AppCompatActivity() {

    lateinit var viewModel: VerifyCodeViewModel
    lateinit var context: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_code)

        context = this

        viewModel = ViewModelProviders.of(this).get(VerifyCodeViewModel::class.java)
        // Stored on the view model so its requests and the registration form use the same number
        // shown on screen.
        viewModel.correctPhoneNumber = intent.getStringExtra("correctPhoneNumber")

        // With Arabic as the app language the number's digits are converted before display;
        // otherwise they are shown as received.
        if(AppPreferencesHelper().appLangName=="ar"){
            findViewById<TextView>(R.id.textView_send_to_label).text = getString(R.string.enter_the_code_we_just_sent_you_to)+"\n"+intent.getStringExtra("correctPhoneNumber")!!.convertNumbersToArabic()
        }else
            findViewById<TextView>(R.id.textView_send_to_label).text = getString(R.string.enter_the_code_we_just_sent_you_to)+"\n"+intent.getStringExtra("correctPhoneNumber")

        viewModel.verified.observe(this, Observer {
            if(it){
                FirebaseMessaging.getInstance().subscribeToTopic("OptioGlobal")
                var intent = Intent(context, HomeActivity::class.java)
                // Clearing the task removes every activity in the current task, so Back from the
                // home screen does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
        })

        viewModel.newUser.observe(this, Observer {
            if(it){
                var intent = Intent(context, EnterInfoActivity::class.java)
                // The code is read back from the view model, which stores it only on the new-user
                // path, just before posting newUser.
                intent.putExtra("User", UserRegistrationForm(viewModel.correctPhoneNumber, viewModel.code))
                startActivity(intent)
                finish()
            }
        })
        verify_number.setOnClickListener {

            // The checks run in order and stop at the first failing box, so only that box gets an
            // error; with boxes "1", "", "3", "4", box 2 is marked and nothing is sent.
            if(checkEmpty(code1))
                if(checkEmpty(code2))
                    if(checkEmpty(code3))
                        if(checkEmpty(code4)) {
                            val code = code1.text.toString() + code2.text.toString() + code3.text.toString() + code4.text.toString()
                                viewModel.verifyPhoneNumber(code)
                        }
        }
        resend_code.setOnClickListener {
            viewModel.sendPhoneNumber()
        }

        // Each watcher moves focus to the next box once its box holds any text, so typing four
        // digits walks focus from code1 to code4; clearing a box does not move focus back.
        code1.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(s?.toString()?.length!! >0)
                    code2.requestFocus()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        code2.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(s?.toString()?.length!! >0)
                    code3.requestFocus()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        code3.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(s?.toString()?.length!! >0)
                    code4.requestFocus()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


    }
    // Returns true only when the box holds exactly one character; an empty box and a box holding
    // two characters both get the error and false.
    fun checkEmpty(editText: EditText):Boolean{
        if(editText.text.toString().length == 1)
            return true
        else{
            editText.setError("Can not be empty")
            return false
        }
    }
}
