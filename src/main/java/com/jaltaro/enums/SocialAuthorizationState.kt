/*
 * Outcome of a social sign-in; Successfull is 0 and the failure reasons are single bits from 1 to
 * 16.
 */
package com.jaltaro.enums

enum class SocialAuthorizationState(var value: Int) {
    Successfull(0),
    CanceledByUser(1),
    ExceptionThrown(2),
    CouldntConnectToService(4),
    RecievedInvalidData(8),
    UnknownReason(16);
}
