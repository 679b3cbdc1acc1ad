/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications or a refresh
 * of the deals list, and keeps the latest messaging token in app preferences. onMessageReceived
 * sorts each message by its data payload. Only a message with no data falls back to its
 * notification block. sendNotification then picks the activity a tap should open, wraps it in a
 * one-shot PendingIntent and posts it through NotificationHelper.
 */
package com.jaltaro.fcm

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.HomeActivity
import com.jaltaro.home.deals.DealsFragment
import com.jaltaro.notification.NotificationActivity
import com.jaltaro.splash.SplashActivity
import com.jaltaro.wonDeal.ClaimActivity

import java.util.Random

class FirebaseMessageService : FirebaseMessagingService() {
    /**
     * Only onNewToken logs under this tag; the other handlers use LOG_TAG.
     */
    val TAG = "Optio"

    companion object {
        private val LOG_TAG = FirebaseMessageService::class.java.simpleName

        private val NOTIFICATION_MAX_CHARACTERS = 30

        /**
         * Asks ActivityManager for the single most recent task and compares its top activity's
         * full class name with HomeActivity's, so the result is true only while the home screen is
         * on top.
         */
        fun checkCurrentActivity(context: Context): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val taskInfo = am.getRunningTasks(1)
            val componentInfo = taskInfo[0].topActivity
            return componentInfo.className == "com.jaltaro.home.HomeActivity"
        }
    }

    /**
     * A message with any data entries is handled by its type entry alone, and one whose data has
     * no type is dropped without a notification.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(LOG_TAG, "From: " + remoteMessage.from)

        // Check if message contains a data payload.
        if (remoteMessage.data.size > 0) {
            Log.d(LOG_TAG, "Message data payload: " + remoteMessage.data)
            if (remoteMessage.data["type"] != null) {
                // BidRefresh never posts a notification from here; it only refreshes the deals
                // list, and only while HomeActivity is on top. Every other type posts one, with
                // parameterValue passed on as bidId.
                if (remoteMessage.data["type"] == "BidRefresh") {
                    if (checkCurrentActivity(applicationContext)) {
                        DealsFragment.updateBids()
                    }
                } else
                    sendNotification(remoteMessage.data["body"], remoteMessage.data["title"], remoteMessage.data["type"]!!, remoteMessage.data["parameterValue"])
            }
        } else {
            val title = remoteMessage.notification!!.title
            val body = remoteMessage.notification?.body
            // The type push matches no branch in sendNotification, so tapping this notification
            // opens SplashActivity.
            sendNotification(body, title, "push")
            Log.d(
                LOG_TAG,
                "Notification Title: " + title + "Body:" + body
            )
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        // Stores the new token as fcmToken in the app preferences, replacing any earlier one.
        AppPreferencesHelper().fcmToken = token
    }

    /**
     * type picks the activity the notification opens; any unlisted type opens SplashActivity. A
     * won bid's notification opens its claim screen with the bid's id.
     */
    private fun sendNotification(messageBody: String?, messageTitle: String?, type: String, bidId: String? = null) {

        // Each notification gets its own id and its own one-shot intent, so a tap on one leaves
        // the others working.
        val id = Random().nextInt()
        // Each branch of the when assigns this exactly once, which lets it be a val.
        val pendingIntent: PendingIntent
        when (type) {
            "Notification" -> {
                val intent = Intent(this, NotificationActivity::class.java)
                // With CLEAR_TOP, a copy of the target already in the task is brought forward and
                // the activities above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT)
            }
            "BidRefresh" -> {
                val intent = Intent(this, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("pushnotification", "yes")
                pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT)
            }
            "BidWin" -> {
                val intent = Intent(this, ClaimActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("wonDealId", bidId)
                pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT)
            }
            else -> {
                val intent = Intent(this, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT)
            }
        }
        // A new helper is made per notification; its constructor registers the channel on Android
        // O and later before the builder below refers to it.
        val notificationHelper = NotificationHelper(applicationContext)
        // Title and body must both be present; a null one throws here before anything is posted.
        val nb = notificationHelper.getChannelNotification(messageTitle!!, messageBody!!)
        nb.setContentIntent(pendingIntent)
        val notificationManager = notificationHelper.manager
        if (notificationManager != null) {
            notificationManager.notify(id, nb.build())
        }
    }

}
