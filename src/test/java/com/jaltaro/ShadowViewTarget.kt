package com.jaltaro

import com.bumptech.glide.request.target.ViewTarget
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Part of the phone's part: App.onCreate sets Glide's view tag once per process, and each test's App
 * starts as in a fresh process, so the tag may be set again (robolectric.properties installs this).
 */
@Implements(ViewTarget::class)
class ShadowViewTarget {
    companion object {
        @JvmStatic
        @Implementation
        fun setTagId(tagId: Int) {
            ViewTarget::class.java.getDeclaredField("isTagUsedAtLeastOnce").apply { isAccessible = true }.setBoolean(null, false)
            ViewTarget::class.java.getDeclaredField("tagId").apply { isAccessible = true }.setInt(null, tagId)
        }
    }
}
