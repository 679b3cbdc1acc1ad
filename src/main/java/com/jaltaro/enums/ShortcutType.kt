/*
 * App shortcut kinds: Default, plus won deals, all deals and points.
 */
package com.jaltaro.enums

enum class ShortcutType {
    Default,
    WonDeals,
    AllDeals,
    Points;
}
