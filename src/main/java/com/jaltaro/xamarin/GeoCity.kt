package com.jaltaro.xamarin

/**
 * City model contain details about single city
 */
class GeoCity{
    /**
     * Both fields start null and may each be set independently.
     */
    var cityName: String? = null
    var shortAddress: String? = null
}
