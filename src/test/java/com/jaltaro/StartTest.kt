/*
 * Checks that a fresh launch, with no access token stored, follows the app from Splash to the
 * onboarding screen.
 */
package com.jaltaro

import com.jaltaro.onboarding.OnBoardingActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun freshLaunchEndsOnOnboarding() {
        Phone.boot()
        assertTrue(Phone.launch() is OnBoardingActivity)
    }
}
