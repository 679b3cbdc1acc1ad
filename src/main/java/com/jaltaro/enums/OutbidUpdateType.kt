/*
 * Whether an outbid update came from a broadcast (0) or from the initial bidders (1).
 */
package com.jaltaro.enums

enum class OutbidUpdateType(private var value: Int)
{
    Broadcast(0),
    InitialBidders(1);
}
