package com.jaltaro.response

import com.jaltaro.beans.BidsResultBean

/**
 * debugData sits between error and result, unlike the two-field sibling responses.
 */
data class BidsResponse(
    val error: Int? = null,
    val debugData: String? = null,
    val result: BidsResultBean? = null
)
