/*
 * Holds a city's id and name plus its country name and code.
 */
package com.jaltaro.xamarin

/**
 * Model represents city details
 */
class Location{
    var cityId = 0
    var cityName: String? = null
    var countryName: String? = null
    var countryCode: String? = null

    /**
     * A null cityName prints as the text "null".
     */
    override fun toString(): String {
        return  cityName.toString()
    }
}
