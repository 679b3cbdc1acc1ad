/*
 * Drives the settings screen. Rows in the layout get click handlers, and language selection and
 * sign-out are handed to SettingsViewModel, whose LiveData the activity observes. When the view
 * model confirms a language change, the label and locale are updated. A successful logout clears
 * both preference stores except the language, resets the API base URL and restarts the task at
 * SplashActivity. A listener on the "com.jaltaro" file, registered only between onResume and
 * onPause, also restarts at SplashActivity when the language key changes, and cache clearing walks
 * the cache directory recursively, then disables its row.
 */
package com.jaltaro.settings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.firebase.messaging.FirebaseMessaging
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.SettingViewModelFactory
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.Languages
import com.jaltaro.setLocale
import com.jaltaro.splash.SplashActivity
import com.pddstudio.preferences.encrypted.EncryptedPreferences

import java.io.File

class SettingsActivity : AppCompatActivity() {

    /**
     * Created through SettingViewModelFactory so it survives configuration changes; its
     * selectedLanguage and loggedOut values drive the two observers set up in onCreate.
     */
    lateinit var viewModel: SettingsViewModel
    /**
     * This is the same "com.jaltaro" file that sign-out clears, and the one the language
     * listener watches.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Built in onCreate but attached only while the activity is resumed, so a language key written
     * while the screen is paused does not trigger a restart.
     */
    lateinit var preferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        val toolbar: Toolbar = findViewById(R.id.settings_toolbar)
        setSupportActionBar(toolbar)


        val backIcon = resources.getDrawable(R.drawable.ic_back_button_white_32dp)
        supportActionBar?.setHomeAsUpIndicator(backIcon)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel = ViewModelProviders.of(this,
            SettingViewModelFactory(AppPreferencesHelper())
        ).get(SettingsViewModel::class.java)

        // Seeding the LiveData with the stored language makes the observer below fill in the label
        // and locale as soon as it starts observing, before any choice is made in the dialog.
        viewModel.selectedLanguage.value = AppPreferencesHelper().appLangValue

        sharedPreferences = getSharedPreferences("com.jaltaro", MODE_PRIVATE)
        // Only the lang_name_pref key is acted on; any other key written to this file is ignored.
        preferenceChangeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->


                when {
                    key == getString(R.string.lang_name_pref) -> {

                        // Falls back to "en" when the key was removed rather than set.
                        setLocale(this, prefs.getString(key, "en")!!)


                        val intent = Intent(this@SettingsActivity, SplashActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK discards the whole back stack, so
                        // every screen is rebuilt from the splash under the new locale.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    }
                }

            }


        findViewById<LinearLayout>(R.id.settings_change_lang).setOnClickListener {


            showDialog()
        }

        findViewById<LinearLayout>(R.id.settings_notification).setOnClickListener {

            startActivity(
                Intent(
                    this@SettingsActivity,
                    NotificationSettingsActivity::class.java
                )
            )
        }

        findViewById<LinearLayout>(R.id.settings_app_tour).setOnClickListener {

        }

        findViewById<LinearLayout>(R.id.settings_terms).setOnClickListener {

        }

        findViewById<LinearLayout>(R.id.settings_rules).setOnClickListener {

        }


        findViewById<LinearLayout>(R.id.settings_clear).setOnClickListener {
            Log.i("Clear", "cache------------------------------------------------------")
            deleteCache(this@SettingsActivity)
        }


        // If a cache File is available, the clear row keeps the normal text colour; otherwise the
        // row is disabled from the start.
        if (checkCacheDirectoryExists(this)) {
            val cacheText = findViewById<TextView>(R.id.remove_cache_text)
            cacheText.setTextColor(resources.getColor(R.color.textColor))

        } else {
            val cacheTextContainer = findViewById<LinearLayout>(R.id.settings_clear)
            cacheTextContainer.isEnabled = false
        }


        findViewById<LinearLayout>(R.id.settings_sign_out)
            .setOnClickListener {
                viewModel.logout()
            }

        // Maps the stored language value to a label and a locale code: Arabic gives the Arabic
        // name and "ar", English gives "English" and "en", and any other value, including null,
        // gives an empty label and an empty code.
        viewModel.selectedLanguage.observe(this, object : Observer<Int> {
            override fun onChanged(selected: Int?) {

                when (selected) {
                    Languages.Arabic.enumValue -> {
                        findViewById<TextView>(R.id.settings_language_value).text = "العربية"

                    }
                    Languages.English.enumValue -> {

                        findViewById<TextView>(R.id.settings_language_value).text = "English"


                    }
                    else -> {
                        findViewById<TextView>(R.id.settings_language_value).text = ""
                    }
                }

                setLocale(
                    this@SettingsActivity
                    , when (selected) {
                        Languages.Arabic.enumValue -> "ar"
                        Languages.English.enumValue -> "en"
                        else -> ""
                    }
                )
            }


        })

        // Runs once the server has accepted the logout. The language value and name are read
        // before both preference stores are cleared and written back afterwards, so the language
        // is the only setting that survives sign-out; moving the reads below the clears would lose
        // it.
        viewModel.loggedOut.observe(this, object : Observer<Boolean> {
            override fun onChanged(loggedOut: Boolean?) {

                FirebaseMessaging.getInstance().unsubscribeFromTopic("OptioGlobal")

                val lang = AppPreferencesHelper().appLangValue
                val langName = AppPreferencesHelper().appLangName
                EncryptedPreferences.getSingletonInstance().edit().clear().apply()

                getSharedPreferences("com.jaltaro", MODE_PRIVATE).edit().clear().apply()
                App.serviceGenerator.changeApiBaseUrl("https://api.example")
                AppPreferencesHelper().appLangName = langName!!
                AppPreferencesHelper().appLangValue = lang!!

                val intent = Intent(this@SettingsActivity, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)

                finish()

            }

        })


    }

    override fun onResume() {
        super.onResume()

        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }


    override fun onPause() {
        super.onPause()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    /**
     * Lists Arabic at index 0 and English at index 1, and passes the tapped index unchanged to
     * changeAppLanguage, which shifts it by one to get the language value. The label changes only
     * later, after the server accepts the new language.
     */
    private fun showDialog() {

        val langs = listOf<String>("العربية", "English")
        val builder: AlertDialog.Builder? = AlertDialog.Builder(this)

        val arrayAdapter =
            ArrayAdapter<String>(
                this,
                android.R.layout.select_dialog_item
            )

        for (lang in langs) {
            arrayAdapter.add(lang)
        }
        builder?.setTitle("Change Language")
            ?.setAdapter(arrayAdapter, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, lang: Int) {
                    Log.i("OPTIO", "LANGAUGE:" + lang)
                    viewModel.changeAppLanguage(lang)
                }
            })
            ?.setNegativeButton(android.R.string.no) { dialog, _ ->
                dialog?.dismiss()
            }
            ?.create()
            ?.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns true whenever context.cacheDir yields a non-null File and false if that call throws;
     * it does not check whether the directory holds anything.
     */
    fun checkCacheDirectoryExists(context: Context): Boolean {

        val cacheDir: File?
        try {
            cacheDir = context.cacheDir
        } catch (e: Exception) {
            return false
        }
        return cacheDir != null

    }

    /**
     * Only if deleteDir removed every entry and the directory itself does the clear row's text
     * turn grey and the row become disabled, so it cannot be tapped again. Any exception is caught
     * here and leaves the row unchanged.
     */
    fun deleteCache(context: Context) {
        try {
            val dir = context.cacheDir
            if (deleteDir(dir)) {
                val cacheText = findViewById<TextView>(R.id.remove_cache_text)
                cacheText.setTextColor(Color.parseColor("#FF9B9B9B"))
                val cacheTextContainer = findViewById<LinearLayout>(R.id.settings_clear)
                cacheTextContainer.isEnabled = false
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Deletes a single file, or a directory depth-first with each child removed before its parent;
     * the first failed deletion stops the walk and returns false. For example, cache/ holding
     * a.txt and img/b.png removes a.txt and img (after its b.png) in the order dir.list() gives,
     * then cache itself, and returns true only if all four deletions succeed. A null path, or one
     * that is neither file nor directory, returns false.
     */
    fun deleteDir(dir: File?): Boolean {
        return when {
            dir != null && dir.isDirectory -> {
                val children = dir.list()
                for (i in children.indices) {
                    if (!deleteDir(File(dir, children[i]))) {
                        return false
                    }
                }
                dir.delete()
            }
            dir != null && dir.isFile -> dir.delete()
            else -> false
        }
    }


}
