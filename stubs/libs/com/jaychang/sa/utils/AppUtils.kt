// Stand-in for SimpleAuth's AppUtils (no registry serves it): only the member the app calls.
package com.jaychang.sa.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {
    /** The application's meta-data value under name, or null when there is none. */
    fun getMetaDataValue(context: Context, name: String): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(name)?.toString()?.trim()
}
