/*
 * Holds a new points total and last-claimed text, both private.
 */
package com.jaltaro.xamarin

class ClaimDailyPointsResult {
    private var NewTotalPoints = 0
    private val LastClaimed: String = ""
}
