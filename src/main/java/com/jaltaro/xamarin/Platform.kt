package com.jaltaro.xamarin

/**
 * Possible OS options that a user might have
 */
enum class Platform {
    /**
     * Occupies ordinal 0, so Apple is ordinal 1 and Google 2.
     */
    dummyEnum0,
    Apple,
    Google
}
