/*
 * Holds an optional list of BidsCategoryResultBean and an optional error code, both null when
 * omitted.
 */
package com.jaltaro.response

import com.jaltaro.beans.BidsCategoryResultBean

data class BidsCategoryResponse(
    val result: List<BidsCategoryResultBean>? = null,
    val error:Int? =null
)
