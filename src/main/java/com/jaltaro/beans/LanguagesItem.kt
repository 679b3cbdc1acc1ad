/*
 * Pairs an optional numeric language code with an optional display name.
 */
package com.jaltaro.beans

data class LanguagesItem(

	val language: Int? = null,

	val languageName: String? = null

)
