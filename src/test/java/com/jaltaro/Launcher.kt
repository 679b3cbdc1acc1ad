package com.jaltaro

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: boots App under Robolectric, launches SplashActivity and prints the screen it reaches. */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        Phone.boot()
        println("SCREEN " + Phone.screen(Phone.launch()))
    }
}
