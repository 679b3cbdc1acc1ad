/*
 * Holds a nullable language and a private, late-initialized platform; reading platform before
 * assignment throws.
 */
package com.jaltaro.xamarin

import com.jaltaro.enums.Languages
import com.jaltaro.enums.Platform

class AppReviewAuthenticationModel {
     var language: Languages ?= null
    private lateinit var platform: Platform
}
