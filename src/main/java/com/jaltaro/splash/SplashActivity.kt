/*
 * Shows the splash screen, starts App Center analytics and crash reporting, and decides where the
 * user goes next. In onCreate it saves the Firebase instance token whenever that task succeeds. It
 * applies the saved app language, or sets a first-time default. It registers the ViewModel as a
 * lifecycle observer and starts the directory fetch. After SPLASH_TIME_OUT it either refreshes
 * user data through App when an access token is stored, or opens onboarding and finishes itself.
 */
package com.jaltaro.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.iid.FirebaseInstanceId
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.jaltaro.App
import com.jaltaro.NO_TOKEN
import com.jaltaro.R
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.Languages
import com.jaltaro.onboarding.OnBoardingActivity
import com.jaltaro.setLocale

class SplashActivity : AppCompatActivity() {
    private lateinit var viewModel: SplashViewModel
    lateinit var context: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        context = this

        AppCenter.start(
            this.application,
            "00000000-0000-0000-0000-000000000000",
            Analytics::class.java,
            Crashes::class.java
        )

        viewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)

        val sharedPreferences = getSharedPreferences("com.jaltaro", Context.MODE_PRIVATE)
        // The token arrives asynchronously and the listener is tied to this activity, so it may be
        // saved after the navigation below, or not at all if the activity stops first.
        FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener(this) { instanceIdResult ->
                    AppPreferencesHelper().fcmToken = instanceIdResult.token
                }
        // Whether the language key exists, not its value, decides if this is treated as a first
        // run.
        if (!sharedPreferences.contains(context.getString(R.string.lang_value_pref))) {
            AppPreferencesHelper().setAppLanguageFirstTime()
        } else {
            val appPreferencesHelper = AppPreferencesHelper()
            Log.i("OPTIO", "TokenAPPLANG VAL------------->" + appPreferencesHelper.appLangValue)
            // A stored value that matches neither Arabic nor English leaves appLang empty, and
            // that empty string is still passed to setLocale.
            var appLang = ""
            if (appPreferencesHelper.appLangValue == Languages.Arabic.enumValue)
                appLang = "ar"
            else if (appPreferencesHelper.appLangValue == Languages.English.enumValue)
                appLang = "en"
            setLocale(context, appLang)
        }
        this.lifecycle.addObserver(viewModel)
        viewModel.getDirectories()

        // With SPLASH_TIME_OUT at 10, this check runs about 10 ms after onCreate, on the looper of
        // the thread that created the Handler.
        Handler().postDelayed({

            // Only the NO_TOKEN value leads to onboarding; any other stored token goes to
            // refreshUserData, and this branch does not finish the activity itself.
            if (AppPreferencesHelper().accessToken != NO_TOKEN) {
                App.instance.refreshUserData(this, true)
            } else {
                startActivity(Intent(this@SplashActivity, OnBoardingActivity::class.java))
                this@SplashActivity.finish()
            }
        }, SPLASH_TIME_OUT)

    }

    companion object {
        private const val SPLASH_TIME_OUT: Long = 10
    }
}
