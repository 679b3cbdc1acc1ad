/*
 * Describes a setting: an integer id and nameId, both defaulting to 0, plus nullable name and
 * value.
 */
package com.jaltaro.xamarin

class UserProfileSetting {
    var id: Int = 0
    var nameId: Int = 0
    var name: String? = null
    var value: String? = null
}
