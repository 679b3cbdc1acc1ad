/*
 * Virtualization state of a view, with NotEvaluated and NotVirtualized coded 0x63 and 0x64, apart
 * from the codes 1 to 3.
 */
package com.jaltaro.enums

enum class ViewVirtualState(private var value: Int) {
    Realized(0x01),
    Visible(0x02),
    Unrealized(0x03),
    NotEvaluated(0x63),
    NotVirtualized(0x64);
}
