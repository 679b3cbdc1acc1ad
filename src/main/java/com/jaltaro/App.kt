/*
 * Sets up process-wide state when the application starts: a shared toast, the encrypted
 * preferences singleton, the saved API base URL, a Retrofit service factory and a socket listener.
 * The socket listener keeps the stored user's points balance in step with PointsChanged messages.
 * When the server offers a key, the listener answers with the access token RSA-encrypted under
 * that key. ServiceGenerator builds Retrofit services over one shared OkHttpClient.Builder whose
 * interceptors add auth and device headers and toast failed status codes; its base URL can be
 * swapped and saved at runtime. refreshUserData fetches the user and stores it, or on a 401 wipes
 * stored data and restarts at the splash screen.
 */
package com.jaltaro

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Log
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.multidex.MultiDexApplication

import com.bumptech.glide.request.target.ViewTarget
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.microsoft.appcenter.utils.HandlerUtils
import com.jaltaro.api.UserClient
import com.jaltaro.beans.UserBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.SocketResponseCommand
import com.jaltaro.enums.socket.SocketCommands
import com.jaltaro.home.HomeActivity
import com.jaltaro.request.SocketRequestBody
import com.jaltaro.request.socket.SocketAuthenticationRequestMessage
import com.jaltaro.response.AnonymousUserResponse
import com.jaltaro.response.ErrorResponse
import com.jaltaro.response.socket.PointsChangedResponse
import com.jaltaro.response.socket.PublicKey
import com.jaltaro.response.socket.SocketResponse
import com.jaltaro.splash.SplashActivity
import com.jaltaro.utils.CallbackWithRetry
import com.jaltaro.utils.MySocketListener
import com.jaltaro.utils.MySocketProtocol
import com.pddstudio.preferences.encrypted.EncryptedPreferences
import com.stanfy.gsonxml.XmlParserCreator

import java.io.IOException
import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.xmlpull.v1.XmlPullParserFactory

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class App : MultiDexApplication() {

    /**
     * Points to this same object; it is assigned in onCreate, so reading it before then throws.
     */
    lateinit var context: Context
    lateinit var toast: Toast
    /**
     * Read from encrypted preferences in onCreate, then overwritten with the helper's access token
     * by every request that passes basicHeaderInterceptor.
     */
    lateinit var token: String

    override fun onCreate() {
        super.onCreate()

        // Assigned first so that anything reached from the rest of onCreate can already use
        // App.instance.
        instance = this
        context = this

        // Gives Glide its own resource id for the view tag, which leaves the view's plain tag free
        // for other use.
        ViewTarget.setTagId(R.id.glide_tag)

        // Builds the encrypted store as a singleton; every getSingletonInstance call, including
        // the one below, depends on this running first.
        EncryptedPreferences.Builder(context).withEncryptionPassword("password").withSaveAsSingleton(true).build()
        // One toast is reused by both showToast overloads, so a new message replaces the visible
        // text instead of queueing another toast.
        toast = Toast.makeText(applicationContext, "", Toast.LENGTH_LONG)

        val prefs = this.getSharedPreferences("com.jaltaro", Context.MODE_PRIVATE)
        // Restores a URL saved by changeApiBaseUrl, or uses the default when none is saved; this
        // must come before ServiceGenerator, whose init reads BASE_URL.
        BASE_URL = prefs.getString("baseUrl", "https://uat.shopserver.example")!!

        // An inner class, so it needs context to be set already; it is stored in the companion for
        // the rest of the app.
        serviceGenerator = ServiceGenerator()

        // Falls back to an empty string when no token has been saved yet.
        token = EncryptedPreferences.getSingletonInstance().getString("usertoken", "")


        MySocketProtocol.listen(object : MySocketListener {
            override fun onNewMessage(message: SocketResponse) {

                // The command arrives as a string and is matched against the enum constant's name.
                if (message.command == SocketResponseCommand.PointsChanged.name) {
                    val response =
                        Gson().fromJson<PointsChangedResponse>(message.body, object : TypeToken<PointsChangedResponse>() {}.type)


                    // Reads, edits and writes back the whole stored user; only pointsBalance
                    // changes.
                    val user = AppPreferencesHelper().localUser
                    user.pointsBalance = response.newPointsAmount
                    AppPreferencesHelper().saveUser(user)
                }
            }

            override fun onAuth(auth: PublicKey) {
                // The server's key comes as Base64 modulus and exponent; the token the requests send
                // as Bearer goes back encrypted with it, as one line of Base64.
                val key = KeyFactory.getInstance("RSA").generatePublic(
                    RSAPublicKeySpec(
                        BigInteger(1, Base64.decode(auth.Modulus, Base64.NO_WRAP)),
                        BigInteger(1, Base64.decode(auth.Exponent, Base64.NO_WRAP))
                    )
                )
                // PKCS#1 v1.5 padding limits the plaintext to the key length in bytes minus 11,
                // for example 245 bytes for a 2048-bit key; a longer token makes doFinal throw.
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, key)
                val encryptedToken = Base64.encodeToString(
                    cipher.doFinal(AppPreferencesHelper().accessToken.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP
                )
                val message = SocketAuthenticationRequestMessage(encryptedToken, null, AppPreferencesHelper().installationId)
                // The encrypted token and installation id travel as JSON inside an Authorize
                // command.
                MySocketProtocol.sendMessage(SocketRequestBody(SocketCommands.Authorize, Gson().toJson(message)))
            }
        })
    }

    override fun onTerminate() {
        super.onTerminate()
        // Closes the socket connection opened through MySocketProtocol; Android calls onTerminate
        // only in emulated processes, never on production devices.
        MySocketProtocol.stopConnection()
    }

    /**
     * Holds one shared client builder and the most recent Retrofit; createService and parseError
     * both work through that shared state.
     */
    open inner class ServiceGenerator {
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes of disk cache.
         */
        private val cacheSize = 10 * 1024 * 1024
        private val cache: Cache
        private var builder: Retrofit.Builder
        private var retrofit: Retrofit
        private val loggingInterceptor: HttpLoggingInterceptor
        /**
         * A builder, not a client: createService adds the interceptors to it once, then builds a
         * new client from it on every call, and all of those clients share the cache.
         */
        private val okHttpClient: OkHttpClient.Builder

        @SuppressLint("HardwareIds")
        private val basicHeaderInterceptor: Interceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                // Reloaded on every request, so a token saved after startup is used without
                // rebuilding the client.
                token = AppPreferencesHelper().accessToken
                val original = chain.request()

                // Request customization: add request headers
                val requestBuilder = original.newBuilder()
                // Callers mark a request with AppInternal-NoAuth to skip the bearer header; the
                // marker is then stripped, so it never reaches the server.
                if (original.header("AppInternal-NoAuth") == null) { // Check for this header
                    requestBuilder.addHeader(
                        "Authorization",
                        "Bearer $token"
                    )
                } else {
                    requestBuilder.removeHeader("AppInternal-NoAuth") // Remove added header
                }

                // The device, installation and language headers go on every request, with or
                // without the bearer header.
                requestBuilder.addHeader("t-optio-deviceid", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
                    .addHeader("t-optio-installationid", AppPreferencesHelper().installationId)
                    .addHeader("t-optio-buildnumber", "x")
                    .addHeader("t-optio-language", AppPreferencesHelper().appLangValue.toString())
                    .addHeader("Content-Type", "application/json")

                // AppInternal-Extra suppresses the push-token and platform headers; unlike the
                // no-auth marker, it is not removed and is sent on.
                if (original.header("AppInternal-Extra") == null) { // Check for this header
                    requestBuilder.addHeader("t-optio-push-token", "x")
                        .addHeader("t-optio-platform", "2")
                }

                val request = requestBuilder.build()
                return chain.proceed(request)
            }
        }


        /**
         * Added after the header interceptor, so it sees the response to the fully decorated
         * request; it only shows a toast and returns the response unchanged, leaving the handling
         * to the caller.
         */
        private val errorInterceptor: Interceptor = object : Interceptor {
            public override fun intercept(chain: Interceptor.Chain): Response {
                val response: Response = chain.proceed(chain.request())

                if (!response.isSuccessful) {
                    // Interceptors run on OkHttp threads, so the toast is posted to the UI thread;
                    // a 404, for example, shows "Error code: 404".
                    HandlerUtils.runOnUiThread { showToast("Error code: " + response.code()) }
                }
                return response
            }
        }


        /**
         * Change base url on runtime
         * @param newApiBaseUrl new base Url to use with retrofit
         */
        fun changeApiBaseUrl(newApiBaseUrl: String) {
            // Only builder is replaced here; retrofit, which parseError reads, keeps the old URL
            // until the next createService call rebuilds it.
            BASE_URL = newApiBaseUrl
            val prefs = this@App.getSharedPreferences("com.jaltaro", Context.MODE_PRIVATE)
            // Saved so that onCreate restores it on the next launch.
            prefs.edit().putString("baseUrl", BASE_URL).apply()
            builder = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(BASE_URL)
            Log.i("BaseUrl", "BASE_URL Changed to : $newApiBaseUrl")
        }


        /**
         * Create a service from [Retrofit] with logging, header and error interceptors
         *
         * @param serviceClass retrofit interface
         * @param cancel If you wish to cancel all request
         */
        fun <S> createService(serviceClass: Class<S>, cancel: Boolean = false): S {

            // Being offline only shows a toast; the service is still built and returned.
            if (!isConnected(context))
				instance.showToast(getString(R.string.no_internet))
            // The contains checks add each interceptor once to the shared builder; without them,
            // every call would stack another copy. The order of adding is the order they run:
            // logging, then headers, then errors.
            if (!okHttpClient.interceptors().contains(loggingInterceptor)) {
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                okHttpClient.addInterceptor(loggingInterceptor)
            }
            if (!okHttpClient.interceptors().contains(basicHeaderInterceptor)) {
                okHttpClient.addInterceptor(basicHeaderInterceptor)
            }
            if (!okHttpClient.interceptors().contains(errorInterceptor)) {
                okHttpClient.addInterceptor(errorInterceptor)
            }
            // A new client is built on every call, but every client from this builder shares the
            // builder's dispatcher.
            val client = okHttpClient.build()

            builder.client(client)
            // Because the dispatcher is shared, this cancels every call still queued or running
            // from services created earlier too.
            if (cancel) client.dispatcher().cancelAll()
            // Rebuilt on every call; parseError uses whichever Retrofit was built last.
            retrofit = builder.build()
            return retrofit.create(serviceClass)
        }


        fun parseError(response: retrofit2.Response<*>, retryCall: retrofit2.Call<*>): ErrorResponse {
            // Uses the Gson converter of the last-built Retrofit to read the error body as an
            // ErrorResponse.
            val converter: Converter<ResponseBody?, ErrorResponse> = serviceGenerator.retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOfNulls(0))
            // Any failure, whether a missing error body or malformed JSON, yields an empty
            // ErrorResponse instead of throwing.
            return try {
                converter.convert(response.errorBody()!!)!!
            } catch (e: Exception) {
                ErrorResponse()
            }
        }

        init {
            // Stored under the app's cache directory, so the system may clear it when storage runs
            // low.
            cache = Cache(context.cacheDir, cacheSize.toLong()) //offline caching
            builder = Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create())
            retrofit = builder.build()
            loggingInterceptor = HttpLoggingInterceptor()
            // Interceptors are added later, in createService.
            okHttpClient = OkHttpClient.Builder().cache(cache)
        }
    }

    /**
     * Setting new text on the shared toast and showing it again updates the message already on
     * screen.
     */
    fun showToast(s: String?) {
        toast.setText(s)
        toast.show()
    }

    fun showToast(@StringRes resId: Int) {
        val text: CharSequence = context.resources.getText(resId)
        toast.setText(text)
        toast.show()
    }


    /**
     * Fetches the current user; login decides whether a successful fetch goes on to HomeActivity.
     */
    fun refreshUserData(activity: Activity, login: Boolean = false) {
        val call: retrofit2.Call<AnonymousUserResponse> = serviceGenerator.createService(UserClient::class.java).getUser()

        call.enqueue(
            object : CallbackWithRetry<AnonymousUserResponse>(call) {
                override fun onResponse(
                    call: retrofit2.Call<AnonymousUserResponse>,
                    response: retrofit2.Response<AnonymousUserResponse>
                ) {
                    // A 401 is checked before isSuccessful and logs the user out: it leaves the
                    // push topic, clears both preference stores, resets the base URL and restarts
                    // at SplashActivity in a fresh task.
                    if (response.code() == 401) {
                        instance.showToast(getString(R.string.token_expired))

                        FirebaseMessaging.getInstance().unsubscribeFromTopic("OptioGlobal")
                        EncryptedPreferences.getSingletonInstance().edit().clear().apply()
                        val prefs = this@App.getSharedPreferences("com.jaltaro", Context.MODE_PRIVATE)
                        prefs.edit().clear().apply()
                        // Runs after the clear, so the default URL is written back into the
                        // preferences that were just emptied.
                        serviceGenerator.changeApiBaseUrl("https://uat.shopserver.example")

                        val intent = Intent(activity, SplashActivity::class.java)
                        // startActivity is called on the application context here, which requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        activity.finish()



                    } else if (response.isSuccessful) {
                        // A successful response is expected to carry a result; a null body or
                        // result throws here.
                        val user: UserBean = response.body()!!.result!!
                        AppPreferencesHelper().saveUser(user)
                        if (login) {
                            startMainActivity(activity)
                        }
                    } else {
                        val error: ErrorResponse = serviceGenerator.parseError(response, call)
                        instance.showToast(error.message)
                    }
                }

                override fun onFailure(
                    call: retrofit2.Call<AnonymousUserResponse>,
                    t: Throwable?
                ) {
                    // Reached on network or conversion failures.
                    instance.showToast(getString(R.string.refresh_user_data_failed))
                }
            }
        )
    }


    fun startMainActivity(activity: Activity, clearStack: Boolean = true) {
        val homeIntent = Intent(activity, HomeActivity::class.java)
        // With clearStack, Home starts a new task and every earlier activity is removed.
        if (clearStack)
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(homeIntent)
        activity.finish()
    }

    /**
     * Use this interceptor to obtain offline caching as well as network when requests are repeated.
     *
     * When no network is available, cached responses up to 3 hours stale are accepted.
     */
    fun offlineCacheInterceptor(): Interceptor {
        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var request: Request = chain.request()
                // Only offline requests are changed: a max-stale of 3 hours lets OkHttp serve a
                // cached response up to 3 hours past its expiry. Online requests go out unchanged.
                if (!isConnected(context)) {
                    val cacheControl: CacheControl = CacheControl.Builder()
                        .maxStale(3, TimeUnit.HOURS)
                        .build()
                    request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build()
                }
                return chain.proceed(request)
            }
        }
    }


    /**
     * Prefers the SIM country, then the network country except on CDMA phones. It returns a
     * lowercase two-letter code, such as "US" becoming "us", or null when neither value has two
     * letters or the telephony lookup throws.
     */
    fun getUserCountry(context: Context): String? {
        try {
            val tm = context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            val simCountry = tm.simCountryIso
            if (simCountry != null && simCountry.length == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US)
            } else if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA device
                val networkCountry = tm.networkCountryIso
                if (networkCountry != null && networkCountry.length == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US)
                }
            }
        } catch (e: Exception) {
        }
        return null
    }


    companion object
    {
        // The getters are synchronized and the setters private, so only App assigns these values,
        // in onCreate.
        @get:Synchronized
        lateinit var instance: App
            private set

        @get:Synchronized
        lateinit var serviceGenerator: ServiceGenerator
            private set
    }
}

lateinit var SOCKET_BASE_URL: String
/**
 * Set in onCreate and by changeApiBaseUrl; ServiceGenerator's init reads it.
 */
lateinit var BASE_URL : String

@Suppress("UNREACHABLE_CODE")
val parserCreator: XmlParserCreator = XmlParserCreator {
    try {
        return@XmlParserCreator XmlPullParserFactory.newInstance().newPullParser()
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
}
