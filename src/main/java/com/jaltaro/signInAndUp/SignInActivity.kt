/*
 * Drives a sign-in screen. Buttons start Facebook, Twitter, skip or phone-number sign-in on
 * SignInViewModel, and the activity reacts through LiveData observers. A loading dialog is shown
 * before the social logins and dismissed by the observers for authentication, phone confirmation,
 * new user, failed API call and cancellation. Authentication subscribes to a messaging topic and
 * opens HomeActivity as a fresh task, a confirmed number opens VerifyCodeActivity, and a new user
 * opens EnterInfoActivity with the registration form. Picking a spinner entry repoints the API and
 * realtime addresses, pre-fills the dial code and installs a validating send-number listener.
 */
package com.jaltaro.signInAndUp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.messaging.FirebaseMessaging
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.HomeActivity
import com.jaltaro.response.DirectoryResponse
import com.jaltaro.utils.LoadingDialog
import kotlinx.android.synthetic.main.activity_sign_in.*
import java.util.regex.Pattern

class SignInActivity : AppCompatActivity() {

    lateinit var viewModel: SignInViewModel
    lateinit var loadingDialog: LoadingDialog
    /**
     * Holds this activity itself, assigned in onCreate before the dialog and intents that use it.
     */
    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        context = this
        // The view model is scoped to this activity, so it and its LiveData outlive configuration
        // changes, and observers owned by this activity get updates only while it is active.
        viewModel = ViewModelProviders.of(this).get(SignInViewModel::class.java)


        loadingDialog = LoadingDialog(context, R.drawable.loading_image)


        // Only a true value acts, and a false emission is ignored.
        viewModel.authenticated.observe(this, Observer {


            if (it) {

                if (loadingDialog.isShowing && loadingDialog != null)
                    loadingDialog.dismiss()

                FirebaseMessaging.getInstance().subscribeToTopic("OptioGlobal");

                val intent = Intent(this, HomeActivity::class.java)
                // CLEAR_TASK with NEW_TASK empties the back stack, so Back from HomeActivity
                // cannot return to sign-in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()

            }

        })

        // This flow does not call finish(), so leaving VerifyCodeActivity comes back to this
        // screen.
        viewModel.correctPhoneNumber.observe(this, Observer {

            if (loadingDialog.isShowing && loadingDialog != null)
                loadingDialog.dismiss()

            val intent = Intent(this, VerifyCodeActivity::class.java)
            intent.putExtra("correctPhoneNumber", it)
            startActivity(intent)


        })


        viewModel.newUser.observe(this, Observer {

            if (it) {

                if (loadingDialog.isShowing && loadingDialog != null)
                    loadingDialog.dismiss()

                val intent = Intent(context, EnterInfoActivity::class.java)
                // The cast throws ClassCastException if registrationForm is not Parcelable.
                intent.putExtra("User", viewModel.registrationForm as Parcelable)
                startActivity(intent)
                finish()
            }

        })

        // Codes not listed here are ignored, and no branch dismisses the loading dialog.
        viewModel.error.observe(this, androidx.lifecycle.Observer {

            when (it) {


                "loggedWithFacebookError" -> {
                    App.instance.showToast(getString(R.string.logged_with_facebook_error))

                }

                "loggedWithTwitterError" -> {
                    App.instance.showToast(getString(R.string.logged_wirh_twitter_error))

                }

                "loggedWithFacebookCancelled" -> {
                    App.instance.showToast(getString(R.string.logged_with_facebook_has_cancelled))

                }
                "error" -> {
                    App.instance.showToast(getString(R.string.error))

                }
                "loggedWithTwitterCancelled" -> {
                    App.instance.showToast(getString(R.string.logged_with_twitter_has_cancelled))

                }


            }

        })


        fb_login_button.setOnClickListener {

            loadingDialog.show()

            viewModel.connectFacebook()


        }

        tw_login_button.setOnClickListener {


            loadingDialog.show()
            viewModel.connectTwitter()


        }


        // Skip shows no loading dialog, so only the view model's observers react to it.
        skip.setOnClickListener {
            viewModel.skipLogin()
        }

        // Sends the raw text without validation, and this listener stays only until the first
        // spinner selection replaces it.
        send_number.setOnClickListener {


            viewModel.sendPhoneNumber(phone_number_edittext.text.toString())

        }

        viewModel.apiCallFailed.observe(this, Observer {


            if (loadingDialog.isShowing && loadingDialog != null)
                loadingDialog.dismiss()


            App.instance.showToast(getString(R.string.server_problem))


        })

        viewModel.canceled.observe(this, Observer {


            if (loadingDialog.isShowing && loadingDialog != null)
                loadingDialog.dismiss()


        })

        // The directory list is read once, so later changes to viewModel.body do not reach the
        // spinner.
        loadFlagsInSpinner(viewModel.body)

    }


    fun loadFlagsInSpinner(directories: List<DirectoryResponse>) {

        // Create the flag adapter for the directory entries
        val adapter: CustomAdapter = CustomAdapter(this, R.layout.flag_spinner, directories)

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Apply the adapter to the spinner
        flag_spinner.adapter = adapter


        flag_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                        pos: Int, id: Long) {

                val selectedItem = directories.get(pos)

                // The API and the realtime socket go to the selected entry's backend and realtime addresses
                App.serviceGenerator.changeApiBaseUrl(selectedItem.backendBaseUrl!!)


                val preferences = AppPreferencesHelper()

                // Throws if the selected entry has no realtimeBaseUrl or realtimePort.
                preferences.setRealTimeFullUrl(selectedItem.realtimeBaseUrl!!, selectedItem.realtimePort!!)

                // Overwrites any typed text with a plus and the dial code, for example dialCode 34
                // gives "+34".
                phone_number_edittext.setText("+" + selectedItem.dialCode)


                // Moves the cursor to the end so the user types after the dial code.
                phone_number_edittext.setSelection(phone_number_edittext.text?.length!!)


                send_number.setOnClickListener {

                    // Pattern.matches needs the whole text, leading plus included, to match. On a
                    // mismatch the field shows an error and nothing is sent.
                    if (Pattern.matches(selectedItem.mobileNumberRegexPattern, phone_number_edittext.text.toString())) {

                        viewModel.sendPhoneNumber(phone_number_edittext.text.toString())
                    } else {

                        phone_number_edittext.error = getString(R.string.uncorrect_number)

                    }
                }


            }

            // Nothing changes here, so the last selection's URLs and listener stay in effect.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }


}
