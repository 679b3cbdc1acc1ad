/*
 * Carries one user's profile, location, points and session fields; as a data class it gets equals,
 * hashCode and copy from them.
 */
package com.jaltaro.beans

/**
 * Every field is nullable and defaults to null; only pointsBalance and preferences can change
 * after construction.
 */
data class UserBean(

    val id : Int? = null,
    val name : String? = null,
    val email : String? = null,
    val birthDate : String? = null,
    val profilePicture : String? = null,
    val gender : Int? = null,
    val cityId : Int? = null,
    val cityName : String? = null,
    val countryName : String? = null,
    val countryCode : String? = null,
    val language : Int? = null,
    val mobileNumber : String? = null,
    val isMobileConfirmed : Boolean? = null,
    val lastDailyPointsClaimedDateTime: Any? = null,
    val referralCode: String? = null,
    var pointsBalance: Int? = null,
    val totalWins: Int? = null,
    val isNativeUser: Boolean? = null,
    val latestTermsAndConditionsAccepted: Boolean? = null,
    var preferences: PreferencesBean? = null,
    val authenticationToken: String? = null
)
