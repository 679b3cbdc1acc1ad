/*
 * Wraps a nullable list of managed bids, defaulting to null.
 */
package com.jaltaro.beans

data class BidsResultBean(
    val managedBids:List<ManagedBidsBean>? = null
)
