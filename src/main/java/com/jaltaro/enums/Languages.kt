/*
 * Languages coded 1 and 2 in the mutable enumValue, with Any coded 99.
 */
package com.jaltaro.enums

enum class Languages(var enumValue: Int) {
    Arabic(1),
    English(2),
    Any(99);
}
