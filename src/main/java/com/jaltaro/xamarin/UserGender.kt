package com.jaltaro.xamarin

import com.jaltaro.enums.Genders

/**
 * Wraps a single nullable Genders value, which stays null until it is set.
 */
class UserGender {

    var gender: Genders? = null
}
