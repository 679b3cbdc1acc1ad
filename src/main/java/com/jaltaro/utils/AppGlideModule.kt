package com.jaltaro.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/** Makes Glide's annotation processor generate GlideApp in this package. */
@GlideModule
class MyAppGlideModule : AppGlideModule()
