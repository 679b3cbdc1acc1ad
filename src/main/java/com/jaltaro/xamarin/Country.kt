package com.jaltaro.xamarin

/**
 * Model represents country details with a list of its cities
 */
class Country{
    var id = 0
    var name: String? = null
    var countryCode: String? = null
    /**
     * Null when no city list was supplied, which differs from empty.
     */
    var cities: List<Location>? = null
}
