/*
 * Partial impression kinds: appeared at 50 percent, coded 1, or disappeared, coded 2.
 */
package com.jaltaro.enums

enum class PartialImpressionType(private var value: Int)
{
    Appeared50Percent(1),
    Disappeared(2);
}
