/*
 * Maps the API's numeric communication error codes to named cases. Every case except None is a
 * distinct single bit. The codes are Long because the higher bits go past the range of Int, and
 * fromInt turns a received code back into a case.
 */
package com.jaltaro.enums

enum class APICommunicationErrors(private var value: Long) {
    None(0),
    NoInternet(1),
    NotAuthorized(2),
    InvalidUsernameOrPassword(4),
    TermsAndConditionsNotAccepted(8),
    UnableToResetPasswordSocialUser(16),
    UserNotFound(32),
    CannotChangePassword(64),
    RegistrationFailedReachedRegistrationLimit(128),
    InsufficientPointsBalance(256),
    MobileNumberIsNotConfirmed(1024),
    UnknownError(2048),
    UnableToLoadAllData(4096),
    InternalAPIError(8192),
    MobileNumberIsAlreadyConfirmed(16384),
    PhoneNumberAlreadyUsed(32768),
    UserAlreadyClaimedDailyBonusPoints(65536),
    InvalidNickname(131072),
    InvalidDate(262144),
    AlreadyClaimed(524288),
    NotClaimable(1048576),
    RegistrationFailedUserAlreadyRegisteredInBid(2097152),
    RequestAlreadySent(4194304),
    ServerError(8388608),
    NicknameIsDuplicated(16777216),
    InvalidUserIdentifier(33554432),
    NotificationPlatformIsNotSupportedYet(67108864),
    InvalidInvitorReferralCode(134217728),
    MobileNumberConfirmationFailed(268435456),
    InvalidMobileNumberConfirmationCode(536870912),
    UserAlreadyExisted(1073741824),
    /**
     * This entry and every one after it is above Int.MAX_VALUE (2147483647), so Kotlin infers Long
     * for the literal even without an L suffix.
     */
    GenderAlreadyAdded(2147483648),
    InvalidInput(4294967296L),
    BirthDateAlreadyAdded(8589934592L),
    EmailAlreadyAdded(17179869184L),
    UserCannotTransferPointsToHimself(34359738368L),
    EmailDuplicated(68719476736L),
    MobileNumberDuplicated(137438953472L),
    UserIsSuspended(274877906944L),
    InvalidPromoterCode(549755813888L),
    CantTransfer24Hours(1099511627776L),
    NewDeviceInUse(2199023255552L),
    CouponIsNotAvailable(8796093022208L),
    CouponAlreadyPurchased(17592186044416L),
    InvalidPointsTriviaQuestion(281474976710656L),
    InvalidTriviaAnswer(562949953421312L),
    DeviceAlreadyLogined(4503599627370496L);

    companion object {
        /**
         * Scans the cases in declaration order for an exact match, so a combined mask such as 3
         * (NoInternet plus NotAuthorized) gives null, as does a bit with no entry, such as 512.
         */
        fun fromInt(value: Long): APICommunicationErrors? = values().firstOrNull { it.value == value }
    }
}
