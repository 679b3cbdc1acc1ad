/*
 * Holds an optional list of notification results and an optional integer error.
 */
package com.jaltaro.beans

data class NotificationResponse(
    val `result`: List<NotificationResultBean>? = null,
    val `error`: Int? = null
)
