/*
 * User gender held as a private code from 0 to 2, with Unknown being 2.
 */
package com.jaltaro.enums

enum class Genders(private var value: Int) {
    Male(0),
    Female(1),
    Unknown(2);
}
