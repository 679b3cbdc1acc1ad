/*
 * Wraps a Context to supply the app's notification channel, the NotificationManager and
 * notification builders for the push service. Constructing it creates the channel on Android O and
 * later through the lazily fetched manager. getChannelNotification returns a builder for that
 * channel on O and later, or one without a channel on older versions. The caller adds a content
 * intent, builds it and posts it through manager.
 */
package com.jaltaro.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build

import com.jaltaro.R

class NotificationHelper(base: Context) : ContextWrapper(base) {

    companion object {
        /**
         * The channel and the O-and-later builders both use this id; if they differed,
         * notifications on those versions would go to a channel that was never created.
         */
        private var CHANNEL_ID = "com.jaltaro"
        private var CHANNEL_NAME = "Optio"
    }

    /**
     * Fetched from the system on first read and cached. The private setter leaves callers
     * read-only, and createChannels relies on this getter to be non-null.
     */
    var manager: NotificationManager? = null
        get() {
            if (field == null) {
                field = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            return field
        }
        private set

    /**
     * Runs at every construction; creating a channel that already exists with the same values does
     * nothing, so one helper per notification is fine.
     */
    init {
        createChannels()
    }

    private fun createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // create android channel
            val androidChannel = NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            // Sets whether notifications posted to this channel should display notification lights
            androidChannel.enableLights(true)
            // Sets whether notification posted to this channel should vibrate.
            androidChannel.enableVibration(true)
            // Sets the notification light color for notifications posted to this channel
            androidChannel.setLightColor(Color.GREEN)
            // Sets whether notifications posted to this channel appear on the lockscreen or not
            androidChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            manager!!.createNotificationChannel(androidChannel)
        }

    }

    /**
     * The builder is chosen by SDK level, and every version uses the default notification sound
     * and auto-cancel, so a tap removes the notification.
     */
    fun getChannelNotification(title: String, body: String): Notification.Builder {

        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val nb: Notification.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nb= Notification.Builder(applicationContext, CHANNEL_ID )
                .setContentText(body)
                .setContentTitle(title)
                .setSound(alarmSound)
                .setSmallIcon(R.drawable.optio_logo)
                .setColor(resources.getColor(R.color.transparent))
                .setAutoCancel(true)
        }else{
            // setColor exists only from Lollipop, so the builder for older versions leaves it out.
            if(Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.LOLLIPOP){
           nb= Notification.Builder(applicationContext)
                .setContentText(body)
                .setSound(alarmSound)
               .setContentTitle(title)
                .setSmallIcon(R.drawable.optio_logo)
                .setColor(resources.getColor(R.color.transparent))
                .setAutoCancel(true)
        }else{
            nb = Notification.Builder(applicationContext)
                    .setContentText(body)
                    .setSound(alarmSound)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.optio_logo)
                    .setAutoCancel(true)
        }}

        return nb
    }
}
