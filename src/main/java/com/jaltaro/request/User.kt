package com.jaltaro.request

/**
 * Only birthDate may be null; every other field needs a value at construction, and all remain
 * mutable.
 */
data class User(
                var id: Int,
                var name: String,
                var email: String,
                var birthDate: String?,
                var gender: Int,
                var profilePicture: String,
                var cityId: Int,
                var cityName: String,
                var countryName: String,
                var countryCode: String,
                var language: Int,
                var mobileNumber: String,
                var isMobileConfirmed: Boolean,
                var lastDailyPointsClaimedDateTime: String,
                var referralCode: String)
