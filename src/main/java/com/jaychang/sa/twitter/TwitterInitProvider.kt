/*
 * Configures the Twitter SDK at process start from a consumer key and secret held in manifest
 * metadata, before any activity runs. The provider holds no data, so every query and change method
 * returns null or zero.
 */
package com.jaychang.sa.twitter

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.jaltaro.R
import com.jaychang.sa.utils.AppUtils
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig

class TwitterInitProvider : ContentProvider() {

  override fun onCreate(): Boolean {
    // ContentProvider.onCreate runs before Application.onCreate, which is why setup is done here
    // with the application context.
    context!!.applicationContext.initTwitter()
    return false
  }

  private fun Context.initTwitter() {
    val consumerKey = AppUtils.getMetaDataValue(this, getString(R.string.com_jaychang_sa_twitterConsumerKey))
    val consumerSecret = AppUtils.getMetaDataValue(this, getString(R.string.com_jaychang_sa_twitterConsumerSecret))

    // Setup is skipped when either value is missing or empty, which leaves Twitter unconfigured.
    if (consumerKey != null && consumerKey.isNotEmpty()
      && consumerSecret != null && consumerSecret.isNotEmpty()) {

      val twitterConfig = TwitterConfig.Builder(this)
        .twitterAuthConfig(TwitterAuthConfig(consumerKey, consumerSecret))
        .build()
      Twitter.initialize(twitterConfig);
    }
  }

  override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
    return null
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) : Int {
    return 0
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) : Int {
    return 0
  }

  override fun getType(uri: Uri): String? {
    return null
  }

}
