/*
 * Applies the app language at startup: a saved choice is reapplied, otherwise the device language
 * is adopted and saved when it is Arabic or English.
 */
package com.jaltaro.utils

import android.content.Context
import android.preference.PreferenceManager
import com.jaltaro.NO_LANG
import com.jaltaro.R
import com.jaltaro.setLocale
import java.util.Locale

object PrefHelper {
    fun setAppLanguage(context: Context) {
        // no language saved yet: follow the device language when it is supported
        if (PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.lang_name_pref), NO_LANG) == NO_LANG
        ) {
            // Any other device language saves nothing and calls no setLocale, so this check runs
            // again on every call.
            if (Locale.getDefault().language == "ar") {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(
                        context.getString(R.string.lang_name_pref),
                        "ar"
                    ).apply()
                setLocale(context, "ar")
            } else if (Locale.getDefault().language == "en") {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(
                        context.getString(R.string.lang_name_pref),
                        "en"
                    ).apply()
                setLocale(context, "en")
            }
        } else {
            // Once any language is saved, that language is kept and applied.
            val saved = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.lang_name_pref), NO_LANG)!!
            // Writes back the same value it just read, then applies it.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(
                    context.getString(R.string.lang_name_pref),
                    saved
                ).apply()
            setLocale(context, saved)
        }
    }
}
