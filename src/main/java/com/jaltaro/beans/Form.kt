/*
 * Carries optional contact and profile fields; gender is an Int, the rest strings.
 */
package com.jaltaro.beans

data class Form(

	val name: String? = null,

	val mobileNumber: String? = null,

	val email: String? = null,

	val city: String? = null,

	val age: String? = null,

	val gender: Int? = null

)
