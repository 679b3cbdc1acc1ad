/*
 * Tells whether a navigation goes Back or to a New destination.
 */
package com.jaltaro.enums

enum class NavigationMode {
    Back,
    New;
}
