package com.jaltaro.response

import com.jaltaro.beans.LanguagesItem

/**
 * Every field is nullable with a null default, so an entry missing any value still constructs.
 * additionalSettings is Any?, so its shape is unchecked and callers must cast it.
 */
data class DirectoryResponse(
    val id: Int? = null,
    val name: String? = null,
    val backendBaseUrl: String? = null,
    val flagUrl: String? = null,
    val backendPort: Int? = null,
    val staging: Boolean? = null,
    val languages: List<LanguagesItem>? = null,
    val dialCode: String? = null,
    val realtimeBaseUrl: String? = null,
    val realtimePort: Int? = null,
    val additionalSettings: Any? = null,
    val mobileNumberRegexPattern: String? = null
)
