/*
 * Holds profile fields from a Facebook OAuth response as nullable strings. Each getter returns
 * null until its matching setter runs. The setters accept only non-null values, so once a field is
 * set it cannot be cleared back to null through them.
 */
package com.jaltaro.xamarin.Types

class FacebookOAuthResponse {

    private var email: String? = null
    private var name: String? = null
    private var id: String? = null
    private var gender: String? = null
    private var birthday: String? = null

    // Accessor names match the lowercase JSON field names
    fun getid(): String? {
        return id
    }

    fun setid(value: String) {
        id = value
    }

    fun getname(): String? {
        return name
    }

    fun setname(value: String) {
        name = value
    }

    fun getgender(): String? {
        return gender
    }

    fun setgender(value: String) {
        gender = value
    }

    fun getbirthday(): String? {
        return birthday
    }

    fun setbirthday(value: String) {
        birthday = value
    }

    fun getemail(): String? {
        return email
    }

    fun setemail(value: String) {
        email = value
    }
}
