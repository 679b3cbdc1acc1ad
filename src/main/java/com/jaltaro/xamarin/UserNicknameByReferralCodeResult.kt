/*
 * Holds a single nullable nickname string, which stays null until it is set.
 */
package com.jaltaro.xamarin

class UserNicknameByReferralCodeResult {

    var nickname: String? = null
}
