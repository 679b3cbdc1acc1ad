/*
 * Holds an optional UserBean result and an optional Int error code, both null when omitted.
 */
package com.jaltaro.response

import com.jaltaro.beans.UserBean

data class AnonymousUserResponse(
    val result : UserBean? =null,
    val error : Int ? = null

)
