/*
 * Kind of current user: a mobile app user, an anonymous user, or Empty.
 */
package com.jaltaro.enums

enum class UserType {
    MobileAppUser,
    AnonymousUser,
    Empty
}
