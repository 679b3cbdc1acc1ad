package com.jaltaro.xamarin

/**
 * class represent the field that carry information about the notification and its details that may
 * help for displaying the notification, one of these fields is NotificationId that contain the id
 * of the notification
 * @property id is a notification log parameter unique identifier
 */
class NotificationLogParameter{
    var id = 0
    /**
     * Separate from id, which the class doc names as this parameter's identifier.
     */
    var notificationLogId = 0
    var name: String? = null
    var value: String? = null
}
