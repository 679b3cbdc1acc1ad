package com.jaltaro.xamarin

/**
 * Class containing information about the periods of the playing stages (registration,trading)
 * and the number of seconds to decrease the time on the screen
 */
class BidPeriodsInfo{
    /**
     * Number of seconds to decrease the time on the screen
     */
    var countdownDecreaseActivityTime=0

    /**
     * The next registration period
     */
    var registrationPeriodToStart=""

    /**
     * The date the next registration period ends
     */
    var registrationPeriodToEnd=""

    /**
     * The start date of the next trading period
     */
    var activePeriodToStart=""

    /**
     * The date the next trading period ends
     */
    var activePeriodToEnd=""
}
