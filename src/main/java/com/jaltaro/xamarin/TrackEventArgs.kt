/*
 * Describes one tracked event by its id, name, string parameter map (starts empty) and due period.
 */
package com.jaltaro.xamarin

import java.util.HashMap

public class TrackEventArgs
{
    public  var eventId: String?=null
    public var eventName: String?=null
    public var eventParameters: HashMap<String, String>  =HashMap<String,String>()
    public var duePeriod: String = ""
}
