/*
 * Holds the terms-and-conditions and privacy policy texts, both null until set.
 */
package com.jaltaro.xamarin

class TermsOfUse()
{
    var termsAndConditions: String?=null
    var privacyPolicy: String?=null
}
