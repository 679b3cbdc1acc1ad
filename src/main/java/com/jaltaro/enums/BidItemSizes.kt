/*
 * Display sizes for a bid item, with NotRendered coded 9, apart from the sizes 1 to 3.
 */
package com.jaltaro.enums

enum class BidItemSizes(private var value: Int) {
    Big(0x1),
    Medium(0x2),
    Small(0x3),
    NotRendered(0x9);

}
