/*
 * Holds fields from a Twitter OAuth response as nullable strings, with the id kept as text in
 * id_str. Each getter returns null until its matching setter runs, and the setters accept only
 * non-null values.
 */
package com.jaltaro.xamarin.Types

class TwitterOAuthResponse {

    private var screen_name: String? = null
    private var name: String? = null
    private var profile_image_url: String? = null
    private var id_str: String? = null

    // Accessor names match the lowercase JSON field names
    fun getid_str(): String? {
        return id_str
    }

    fun setid_str(value: String) {
        id_str = value
    }

    fun getname(): String? {
        return name
    }

    fun setname(value: String) {
        name = value
    }

    fun getscreen_name(): String? {
        return screen_name
    }

    fun setscreen_name(value: String) {
        screen_name = value
    }

    fun getprofile_image_url(): String? {
        return profile_image_url
    }

    fun setprofile_image_url(value: String) {
        profile_image_url = value
    }
}
