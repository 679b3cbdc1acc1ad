/*
 * Shows four notification switches seeded from the locally stored user's preferences and sends
 * each toggle to the server through the view model. Each switch listener updates a request object
 * holding all four flags and the in-memory preferences object, then asks the view model to send
 * the request. When the view model reports success, the changed preferences are put back on the
 * local user and saved. A network failure shows a toast, and the toolbar up arrow closes the
 * screen.
 */
package com.jaltaro.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.request.UserPreferences

class NotificationSettingsActivity : AppCompatActivity() {
    lateinit var viewModel: NotificationSettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings)
        setSupportActionBar(findViewById(R.id.notification_settings_toolbar))
        val upArrow = resources.getDrawable(R.drawable.ic_back_button_white_32dp)
        supportActionBar?.setHomeAsUpIndicator(upArrow)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel = ViewModelProviders.of(this).get(NotificationSettingsViewModel::class.java)
        val localUser = viewModel.localUserData

        val preferences = localUser.preferences
        // Every flag is force-unwrapped, so this needs a stored user with preferences and all four
        // flags set; a null at any step throws during onCreate.
        findViewById<SwitchCompat>(R.id.notify_when_new_deal_is_added).isChecked = preferences?.notifyMeOnNewBids!!
        findViewById<SwitchCompat>(R.id.notify_when_new_deal_is_open).isChecked = preferences!!.notifyMeOnActiveBids!!
        findViewById<SwitchCompat>(R.id.notify_when_reserved_deal_is_open).isChecked = preferences!!.notifyMeOnRegisteredOrTrackedItemsBecomeActive!!
        // The bidding_sound switch reads and writes the newCouponsAddedNotification flag.
        findViewById<SwitchCompat>(R.id.bidding_sound).isChecked = preferences!!.newCouponsAddedNotification!!

        // The request is filled with all four current values before any listener runs, so every
        // request carries the full set of flags, not just the one toggled.
        val userPreferences = UserPreferences()
        userPreferences.setNotifyMeOnNewBids(preferences!!.notifyMeOnNewBids!!)
        userPreferences.setNotifyMeOnActiveBids(preferences!!.notifyMeOnActiveBids!!)
        userPreferences.setNotifyMeOnRegisteredOrTrackedItemsBecomeActive(preferences!!.notifyMeOnRegisteredOrTrackedItemsBecomeActive!!)
        userPreferences.setNewCouponsAddedNotification(preferences!!.newCouponsAddedNotification!!)


        // Listeners are attached only after isChecked is assigned above, so seeding the switches
        // sends no requests.
        findViewById<SwitchCompat>(R.id.notify_when_new_deal_is_added).setOnCheckedChangeListener { buttonView, isChecked ->
            userPreferences.setNotifyMeOnNewBids(isChecked)
            // The in-memory preferences change at once, but they are only saved when the server
            // confirms the update.
            preferences?.notifyMeOnNewBids = isChecked
            viewModel.updateNotificationSettings(userPreferences)
        }

        findViewById<SwitchCompat>(R.id.notify_when_new_deal_is_open).setOnCheckedChangeListener { buttonView, isChecked ->
            userPreferences.setNotifyMeOnActiveBids(isChecked)
            preferences?.notifyMeOnActiveBids = isChecked
            viewModel.updateNotificationSettings(userPreferences)
        }
        findViewById<SwitchCompat>(R.id.notify_when_reserved_deal_is_open).setOnCheckedChangeListener { buttonView, isChecked ->
            userPreferences.setNotifyMeOnRegisteredOrTrackedItemsBecomeActive(isChecked)
            preferences?.notifyMeOnRegisteredOrTrackedItemsBecomeActive = isChecked
            viewModel.updateNotificationSettings(userPreferences)
        }
        findViewById<SwitchCompat>(R.id.bidding_sound).setOnCheckedChangeListener { buttonView, isChecked ->
            userPreferences.setNewCouponsAddedNotification(isChecked)
            preferences?.newCouponsAddedNotification = isChecked
            viewModel.updateNotificationSettings(userPreferences)
        }

        // The view model sets updated after each request; only true copies the preferences onto
        // the local user and saves it.
        viewModel.updated.observe(this, Observer<Boolean> { result ->
            if (result) {
                localUser.preferences = preferences
                AppPreferencesHelper().saveUser(localUser)
            }

        })

        // Only the "failed" value, set on a network failure, produces a toast; any other message
        // is ignored.
        viewModel.error.observe(this, Observer { message ->
            when (message) {
                "failed" -> {
                    App.instance.showToast(getString(R.string.failed))
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // The toolbar up arrow arrives as android.R.id.home; it finishes the activity and
            // reports the event as handled.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
