/*
 * Kinds of notification the API engine emits, each with a private Int code.
 */
package com.jaltaro.enums

enum class APIEngineNotificationType(private var value: Int) {
    UserProfileLoaded(0),
    AllBidsLoaded(1),
    AppVersionStatusChanged(2),
    UnexpectedBehaviorNoticed(4),
    ExceptionMessage(8);
}
