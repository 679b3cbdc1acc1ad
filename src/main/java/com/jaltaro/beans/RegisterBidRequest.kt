package com.jaltaro.beans

/**
 * Draw registration from the deal form; BidFormFields keeps the capital its caller uses.
 */
data class RegisterBidRequest(
    val email: String? = null,
    val BidFormFields: Int? = null,
    val id: String? = null,
    val phone: String? = null,
    val dob: String? = null,
    val utc: String? = null
)
