package com.jaltaro.request

/**
 * Only BirthDate may be null; every other field needs a value at construction, and all remain
 * mutable.
 */
data class User(
                var Id: Int,
                var Name: String,
                var Email: String,
                var BirthDate: String?,
                var Gender: Int,
                var ProfilePicture: String,
                var CityId: Int,
                var CityName: String,
                var CountryName: String,
                var CountryCode: String,
                var Language: Int,
                var MobileNumber: String,
                var IsMobileConfirmed: Boolean,
                var LastDailyPointsClaimedDateTime: String,
                var ReferralCode: String)
