package com.jaltaro.xamarin

/**
 * Class representing a list of tracking an activity arguments
 * @property logs: List of Arguments for the activity to be tracked
 */
class BulkEventTrackingArgs{
    var logs: List<TrackEventArgs>? = null
    /**
     * Only constructor assigns logs non-null, but the var stays nullable afterwards.
     */
    constructor(_logs: List<TrackEventArgs>) {
        logs = _logs
    }
}
