package com.jaltaro.response

import com.jaltaro.beans.BidsResultBean

/**
 * These capitalised property names differ from the lowercase result and error in sibling
 * responses.
 */
data class BidsResponse(
    val Error: Int? = null,
    val DebugData: String? = null,
    val Result: BidsResultBean? = null
)
