/*
 * Selects API version V1 or V2, each holding its private number.
 */
package com.jaltaro.enums

enum class APIVersion(private var value: Int) {
    V1(1),
    V2(2);
}
