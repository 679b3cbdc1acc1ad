/*
 * Holds one notification's optional message, date text, type id and integer parameter.
 */
package com.jaltaro.beans

data class NotificationResultBean(
    val `parameterValue`: Int? = null,
    val `message`: String? = null,
    val `date`: String? = null,
    val `typeId`: Int? = null
)
