/*
 * Supplies SettingsViewModel instances to a ViewModelProvider, each built with the injected
 * PreferencesHelper; any other requested class is rejected with IllegalArgumentException.
 */
package com.jaltaro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltaro.data.prefs.PreferencesHelper
import com.jaltaro.settings.SettingsViewModel
import javax.inject.Inject

class SettingViewModelFactory @Inject constructor(
    var preferencesHelper: PreferencesHelper
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself, so the
        // cast to T holds.
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SettingsViewModel(preferencesHelper) as T
        }
        throw IllegalArgumentException("Unknown view model class")
    }
}
