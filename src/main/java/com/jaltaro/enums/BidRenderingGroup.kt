/*
 * Groups bids by day for rendering, with NotSpecified coded 99 beside 0 to 2.
 */
package com.jaltaro.enums

enum class BidRenderingGroup(private var value: Int) {
    Today(0),
    Tomorrow(1),
    UpcomingDays(2),
    NotSpecified(99);

}
