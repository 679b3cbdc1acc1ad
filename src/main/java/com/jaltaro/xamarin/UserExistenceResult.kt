/*
 * Reports an existence flag, which defaults to false, alongside a nullable user identifier.
 */
package com.jaltaro.xamarin

class UserExistenceResult {

    var exists: Boolean = false
    var userIdentifier: String? = null
}
