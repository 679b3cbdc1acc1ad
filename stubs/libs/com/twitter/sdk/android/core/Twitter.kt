// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which no registry serves: only
// the members the app calls. It keeps the configuration and a session that a run may set.
package com.twitter.sdk.android.core

import android.content.Context

class TwitterAuthConfig(val consumerKey: String, val consumerSecret: String)

class TwitterConfig private constructor(val context: Context, val twitterAuthConfig: TwitterAuthConfig?) {
    class Builder(private val context: Context) {
        private var authConfig: TwitterAuthConfig? = null

        fun twitterAuthConfig(authConfig: TwitterAuthConfig) = apply { this.authConfig = authConfig }

        fun build() = TwitterConfig(context, authConfig)
    }
}

object Twitter {
    var config: TwitterConfig? = null
        private set

    fun initialize(config: TwitterConfig) {
        this.config = config
    }
}

class TwitterAuthToken(val token: String, val secret: String)

class TwitterSession(val authToken: TwitterAuthToken, val userId: Long, val userName: String)

class SessionManager {
    var activeSession: TwitterSession? = null
}

class TwitterCore private constructor() {
    val sessionManager = SessionManager()

    companion object {
        private val instance = TwitterCore()

        fun getInstance() = instance
    }
}
