/*
 * Names the analytics events the app tracks: onboarding, deal and category views, and
 * authentication choices. It also covers point-earning actions, promoter and ad interactions, and
 * the coupon and trivia pages.
 */
package com.jaltaro.enums

/**
 * The cases carry no explicit code, so anything keyed by ordinal depends on this order and shifts
 * if a case is inserted before the end.
 */
enum class TrackedEvents {
    ///onboarding
    SkipOnBoardingExperience,
    ViewDealPage,
    ViewCategory,
    InviteFriends,
    PromoterView,
    SessionStarted,
    SessionEnded,
    Navigation,
    RegisterInBid,
    OutBid,
    AllDealsPreviousDayTapped,
    AllDealsNextDayTapped,
    WhatNowAfterRegistrationView,
    WasAnonymous,
    UserBirthdateAddedForPoints,
    UserEmailAddedForPoints,
    UserGenderAddForPoints,
    UserClaimedDailyPoints,
    LanguageSelected,
    UserRequestedMagicLinkForAuthentication,
    UserSelectedAnonymousForAuthentication,
    UserSelectedSocialMediaForAuthentication,
    SuccessfullLogin,
    SuccessfullSignup,
    PageViewed,
    OptioSocialMediaChannelClicked,
    PromoterWebsiteTapped,
    PromoterLocationsTapped,
    NavigatedToPromoterBranch,
    ExpandDealImage,
    UserAutoLoggedInAsAnonymous,
    UserClickedBidPromoImage,
    UserTookPromoScreenshot,
    UserClosedAd,
    UserOpenedAdDetails,
    UserVisitedAdSite,
    ViewCouponPage,
    ViewTriviaPage
}
