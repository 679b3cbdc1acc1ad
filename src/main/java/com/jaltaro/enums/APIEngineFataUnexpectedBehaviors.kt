/*
 * Lists unexpected API engine behaviors with private Int codes; the first four codes double at
 * each step, from 0x28 to 0x140.
 */
package com.jaltaro.enums

enum class APIEngineFataUnexpectedBehaviors(private  var value: Int) {
    NoInternetConnectionNoticed(0x28),
    SlowInternetConnectionNoticed(0x50),
    UnauthorizedUserNoticed(0xa0),
    FatalExceptionNoticed(0x140),
    SuspendedUserNoticed(0x2f8),
    NotYetImplemented(0x5f0),
    InvalidAutheticationLink(0x5f1),
    NewDeviceInUseNoticed(0x5f2);
}
