/*
 * Pairs an optional nested ResultBean with a Long error code.
 */
package com.jaltaro.response

import com.jaltaro.beans.UserBean

data class NativeUserResponse(val result: ResultBean? = null,
						 val error: Long? = null) {

	/**
	 * isNewUser defaults to false rather than null.
	 */
	data class ResultBean(val profile: UserBean? = null,
						  val isNewUser: Boolean = false,
						  val nicknameSuggestion: String? = null)
}
