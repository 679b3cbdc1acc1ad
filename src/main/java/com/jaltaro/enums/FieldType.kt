/*
 * Classifies an input field as Email, Phonmber, Points or Unknown.
 */
package com.jaltaro.enums

enum class FieldType {
    Email,
    Phonmber,
    Points,
    Unknown;
}
