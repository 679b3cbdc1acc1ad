/*
 * Holds three update and maintenance flags, all false at first, plus a nullable update version
 * name and release notes.
 */
package com.jaltaro.xamarin

class AppVersionState {
    var isUpdateAvailable: Boolean = false
    var isMaintenanceModeOn: Boolean = false
    var isMandatoryUpdate: Boolean = false
    var updateVersionName: String ?= null
    var updateReleaseNotes: String ?= null
}
