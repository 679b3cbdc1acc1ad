/*
 * Input validation failures, each kept in a private value. None is 0, and every other case is a
 * distinct single bit from 1 to 2048.
 */
package com.jaltaro.enums

enum class ValidationErrors(private val value: Int) {
    None(0),
    UserNameBlank(1),
    PasswordBlank(2),
    PasswordConfirmationBlank(4),
    PasswordAndConfirmationDoesntMatch(8),
    EmailNotValid(16),
    PhoneNotValid(32),
    InputIsntNumber(64),
    PointsBlank(128),
    EmailBlank(256),
    PointsNotValid(512),
    PointsFormatNotValid(1024),
    EmailOrPhoneNumberNotValid(2048)}
