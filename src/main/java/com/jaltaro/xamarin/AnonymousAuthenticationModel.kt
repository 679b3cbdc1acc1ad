/*
 * Carries one optional language setting, null until a caller assigns it.
 */
package com.jaltaro.xamarin

import com.jaltaro.enums.Languages

class AnonymousAuthenticationModel {
     var language: Languages ?= null
}
