/*
 * Groups several TrackEventArgs into one list, which stays null until assigned.
 */
package com.jaltaro.xamarin

public class TrackEventsArgs
{
    public var events: List<TrackEventArgs>? = null
    get()= field
    set(value){
        field=value
    }
}
