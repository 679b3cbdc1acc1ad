/*
 * Placement of the promoter logo, either left or middle.
 */
package com.jaltaro.enums

enum class PromoterLogoOptions {
    Left,
    Middle;
}
