/*
 * Kinds of page or action a URL protocol link can target, from the bid and coupon pages to
 * authentication and code activation.
 */
package com.jaltaro.enums

enum class UrlProtocolType() {
    AllBidsPage,
    BidPage,
    SearchPage,
    PointsPage,
    ActivityPage,
    WinnerPage,
    OnboardingExperience,
    CategoriesPage,
    TermsOfUse,
    Authentication,
    CodeActivation,
    Default,
    DefaultDiffCountry,
    CouponsPage,
    CouponDetailsPage
}
