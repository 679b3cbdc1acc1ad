/*
 * Bundles a country id, zero by default, with nullable build number and OS strings.
 */
package com.jaltaro.xamarin

class AppVersionArgs {
    var countryId: Int = 0
    var buildNumber: String ?= null
    var os: String ?= null
}
