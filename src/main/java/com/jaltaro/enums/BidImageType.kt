/*
 * Kinds of bid image, coded in hex as 10, 20 and 30.
 */
package com.jaltaro.enums

enum class BidImageType(private var value: Int) {
    Main(0xa),
    Promo(0x14),
    Secondary(0x1e);
}
