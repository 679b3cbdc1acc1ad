package com.jaltaro.response

import com.jaltaro.beans.LanguagesItem

/**
 * Every field is nullable with a null default, so an entry missing any value still constructs.
 * AdditionalSettings is Any?, so its shape is unchecked and callers must cast it.
 */
data class DirectoryResponse(
    val Id: Int? = null,
    val Name: String? = null,
    val BackendBaseUrl: String? = null,
    val FlagUrl: String? = null,
    val BackendPort: Int? = null,
    val Staging: Boolean? = null,
    val Languages: List<LanguagesItem>? = null,
    val DialCode: String? = null,
    val RealtimeBaseUrl: String? = null,
    val RealtimePort: Int? = null,
    val AdditionalSettings: Any? = null,
    val MobileNumberRegexPattern: String? = null
)
