// Stand-in for SimpleAuth (com.jaychang:simpleauth), which no registry serves: only the members the
// app calls. Sign-in hands the callback the account a run has set, fails with the failure a run has
// set, and cancels when neither is set.
package com.jaychang.sa

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

interface AuthCallback {
    fun onSuccess(socialUser: SocialUser?)
    fun onError(throwable: Throwable?)
    fun onCancel()
}

class SocialUser(
    var userId: String? = null,
    var accessToken: String? = null,
    var profilePictureUrl: String? = null,
    var username: String? = null,
    var fullName: String? = null,
    var email: String? = null
)

/** Holds the signed-in account of one network and answers a sign-in with it. */
open class SocialNetworkAuth {
    var account: SocialUser? = null
    var failure: Throwable? = null

    protected fun connect(callback: AuthCallback) {
        val user = account
        val error = failure
        if (error != null) callback.onError(error) else if (user == null) callback.onCancel() else callback.onSuccess(user)
    }
}

/** Keeps the application context from process start, as the library's provider does. */
class Initializer : ContentProvider() {
    override fun onCreate(): Boolean {
        appContext = context!!.applicationContext
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun getType(uri: Uri): String? = null

    companion object {
        private var appContext: Context? = null

        fun getContext(): Context? = appContext
    }
}
