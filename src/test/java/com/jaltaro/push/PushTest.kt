/*
 * Robolectric tests of push handling. FirebaseMessageService is created once per test and fed
 * RemoteMessage objects, and each notification it posts is found by its title so its tap intent
 * can be read back. Data messages choose the screen by their "type" value, and BidRefresh updates
 * the deals list without posting anything. Other tests drive the backend over HTTP as another
 * device would, store a new FCM token, and check the socket that carries point changes and echoes
 * text. Each test starts with Phone.boot through @Before.
 */
package com.jaltaro.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.backend.Backend
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.socket.SocketCommands
import com.jaltaro.fcm.FirebaseMessageService
import com.jaltaro.home.deals.DealsFragment
import com.jaltaro.notification.NotificationActivity
import com.jaltaro.request.SocketRequestBody
import com.jaltaro.response.socket.PublicKey
import com.jaltaro.response.socket.SocketResponse
import com.jaltaro.splash.SplashActivity
import com.jaltaro.utils.MySocketListener
import com.jaltaro.utils.MySocketProtocol
import com.jaltaro.wonDeal.ClaimActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val service by lazy { Robolectric.buildService(FirebaseMessageService::class.java).create().get() }
    private val notifications by lazy { shadowOf(App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) }

    @Before
    fun boot() = Phone.boot()

    /** What a tap on the notification with that title opens. */
    private fun tapped(title: String) =
        shadowOf(notifications.allNotifications.first { it.extras.getString("android.title") == title }.contentIntent).savedIntent

    /**
     * Builds a data-only message from the pairs and hands it straight to onMessageReceived.
     */
    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())

    /** What another device of the signed-in user does to the backend. */
    private fun post(path: String, token: String = "seed-token-sara") = (URL(Backend.baseUrl + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        setRequestProperty("Authorization", "Bearer $token")
        // Reading responseCode sends the request and returns the HTTP status.
        responseCode
    }

    @Test
    fun pushesShowNotificationsThatOpenTheirScreens() {
        push("type" to "Notification", "title" to "Hello", "body" to "A new deal")
        assertEquals(NotificationActivity::class.java.name, tapped("Hello").component!!.className)

        push("type" to "BidWin", "title" to "You won", "body" to "Claim it", "parameterValue" to "201")
        assertEquals(ClaimActivity::class.java.name, tapped("You won").component!!.className)
        // A BidWin's parameterValue is passed on as the wonDealId extra.
        assertEquals("201", tapped("You won").getStringExtra("wonDealId"))

        push("type" to "Offer", "title" to "Offer", "body" to "Today only")
        // A type other than those above opens the splash screen.
        assertEquals(SplashActivity::class.java.name, tapped("Offer").component!!.className)

        // The gcm.n keys make a notification message instead of a data message; with no type, it
        // also opens the splash screen.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Hi"); putString("gcm.n.body", "There")
        }))
        assertEquals(SplashActivity::class.java.name, tapped("Hi").component!!.className)
    }

    @Test
    fun bidRefreshReloadsDealsWhileHomeIsOnTop() {
        Phone.signIn()
        val notified = notifications.allNotifications.size
        // Registers deal 101 on the backend directly, so only a refresh can bring the change into
        // the app.
        assertEquals(200, post("Bids/101/Register"))
        push("type" to "BidRefresh")
        // Polls up to 50 times until deal 101 in the shared dealsList is marked registered.
        repeat(50) { if (DealsFragment.dealsList.first { it.id == 101 }.isRegistered != 1) Phone.settle() }
        assertEquals(1, DealsFragment.dealsList.first { it.id == 101 }.isRegistered)
        // The refresh must not post a notification of its own.
        assertEquals(notified, notifications.allNotifications.size)
    }

    @Test
    fun newTokenIsStoredForSignIn() {
        service.onNewToken("token-2")
        assertEquals("token-2", AppPreferencesHelper().fcmToken)
    }

    @Test
    fun pointsChangedOnTheSocketUpdateTheStoredBalance() {
        // The socket address is set before sign-in so that the connection made then goes to
        // Backend's socket port.
        AppPreferencesHelper().setRealTimeFullUrl("127.0.0.1", Backend.socketPort)
        Phone.signIn()
        val before = AppPreferencesHelper().localUser.pointsBalance!!
        // Waits for the app's socket authorization to reach the backend; exactly one is expected.
        repeat(50) { if (Backend.authorizations == 0) Phone.settle() }
        assertEquals(1, Backend.authorizations)

        // Another user's change stays with that user. Bye ends the connection after it; the app connects and
        // authorizes again, so by then that change would have been read.
        assertEquals(200, post("Points/Daily", "seed-token-lina"))
        MySocketProtocol.sendMessage(SocketRequestBody(SocketCommands.Bye, "{}"))
        repeat(50) { if (Backend.authorizations == 1) Phone.settle() }
        assertEquals(2, Backend.authorizations)
        // After the reconnect the balance still equals before, so another user's points did not
        // reach this user.
        assertEquals(before, AppPreferencesHelper().localUser.pointsBalance)
        assertEquals(200, post("Points/Daily"))
        repeat(50) { if (AppPreferencesHelper().localUser.pointsBalance == before) Phone.settle() }
        // The user's own daily points reach the stored balance through the socket.
        assertTrue(AppPreferencesHelper().localUser.pointsBalance!! > before)

        // Text goes both ways as UTF-8.
        val got = LinkedBlockingQueue<String>()
        MySocketProtocol.listen(object : MySocketListener {
            override fun onAuth(auth: PublicKey) {}
            override fun onNewMessage(message: SocketResponse) { got.add("${message.command} ${message.body}") }
        })
        MySocketProtocol.sendMessage(SocketRequestBody(SocketCommands.Ping, "\"مرحبا سارة\""))
        // poll returns null after 5 seconds, which fails the comparison. The Arabic body must come
        // back unchanged inside the Pong.
        assertEquals("Pong \"مرحبا سارة\"", got.poll(5, TimeUnit.SECONDS))
    }
}
