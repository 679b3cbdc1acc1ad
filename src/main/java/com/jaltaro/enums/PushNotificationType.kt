/*
 * Names the push notification kinds, from bid lifecycle changes to point credits, reminders and
 * coupon events. Each is tied to a private Int code that fromInt resolves back to its case.
 */
package com.jaltaro.enums

/**
 * Codes run consecutively from 1 to 34.
 */
enum class PushNotificationType(private var value: Int) {
    Default(1),
    BidBecomeRegistered(2),
    BidBecomeActive(3),
    UserWonBid(4),
    BidBecomeUnclaimed(5),
    BidBecomeClosedWithNoWinner(6),
    BidBecomeReturned(7),
    BidBecomeCanceled(8),
    TransferPoints(9),
    BidRefundAfterReturned(10),
    BidBecomeClosed(11),
    RecurringDepositPoints(12),
    NotClaimingWonItemDiscountPoints(13),
    PointsOnUserReferral(14),
    RemindUserToCollectionItem(15),
    RemindUserForBidClosing(16),
    PointsAfterClaimItem(17),
    CreditsByAdmin(18),
    WithdrawByAdmin(19),
    UserOutbid(20),
    DailyBonusPoints(21),
    BonusPointsForVerifyingMobileNumber(22),
    BonusPointsForVerifyingEmail(23),
    BonusPointsForAddingGender(24),
    BonusPointsForAddingDateOfBirth(25),
    BonusPointsForSharingInSocialNetworks(26),
    BonusPointsForSigningUpWithReferralCode(27),
    PointsAfterRegistering(28),
    RemindUserForBidBecomeActive(29),
    MultiDealsBecomeRegistered(30),
    CouponTransferred(31),
    PointsAfterClaimingCoupon(32),
    NewCouponsAdded(33),
    SealedBidBecomeClosed(34);

    companion object {
        /**
         * Searches the cases in declaration order on every call and returns the first whose code
         * equals value. The codes are unique, so any match is exact, and a value outside the
         * range, such as 0 or 35, gives null.
         */
        fun fromInt(value: Int): PushNotificationType? =
            PushNotificationType.values().firstOrNull { it.value == value }
    }
}
