/*
 * Groups a nullable bid id, code and Form, each defaulting to null.
 */
package com.jaltaro.beans

data class BidForm(
    val bidId: String? = null,
    val code: String? = null,
    val form: Form? = null,
)
