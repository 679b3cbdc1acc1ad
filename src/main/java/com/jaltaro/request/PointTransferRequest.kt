/*
 * Pairs a user identifier with a points amount. Both are required non-null strings, so the amount
 * is kept as text.
 */
package com.jaltaro.request

data class PointTransferRequest(var UserIdentifier: String, var Points: String)
