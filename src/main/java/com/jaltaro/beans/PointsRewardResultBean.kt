/*
 * Holds reward point amounts, social links, a time string, trivia and campaigns together as one
 * immutable value, where each property is nullable and defaults to null.
 */
package com.jaltaro.beans

import com.jaltaro.xamarin.Trivia

/**
 * As a data class it gets equals, hashCode and copy from these properties, and any value left out
 * stays null rather than zero.
 */
data class PointsRewardResultBean(
    val referralRegistrationPoints: Int? = null,
    val bonusPointsDailyPoints: Int? = null,
    val bonusPointsforverifyingMobileNumber: Int? = null,
    val bonusPointsforverifyingEmail: Int? = null,
    val bonusPointsforaddingGender: Int? = null,
    val bonusPointsforaddingDateofBirth: Int? = null,
    val bonusPointsforsharinginSocialNetworks: Int? = null,
    val bonusPointsUponClaimingWonItem: Int? = null,
    val bonusPointsForSubmittingPictureOnSocialMedia: Int? = null,
    val apiutcTime: String? = null,
    val facebookUrl: String? = null,
    val twitterHandle: String? = null,
    val instagramUrl: String? = null,
    val youtubeUrl: String? = null,
    val trivia: Trivia? = null,
    val campaigns: List<CampaignsBean>? = null
)
