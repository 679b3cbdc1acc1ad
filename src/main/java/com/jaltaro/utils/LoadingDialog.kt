/*
 * Shows a dialog that cannot be cancelled and holds one image that spins while it is visible. The
 * constructor centres the window horizontally and builds a vertical LinearLayout around an
 * ImageView with the given drawable. show starts the rotation, so the animation restarts on every
 * call.
 */
package com.jaltaro.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import com.jaltaro.R

/**
 * The dialog theme is always CustomProgressDialog; imageResId is the image drawable it spins.
 */
class LoadingDialog(context: Context, imageResId: Int) :
    Dialog(context, R.style.CustomProgressDialog) {

    private val imageView: ImageView

    init {

        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER_HORIZONTAL
        window!!.attributes = lp

        setTitle(null)
        setCancelable(false)

        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL

        // 150 by 150 is in raw pixels, not dp, so the image appears smaller on denser screens.
        val layoutParams = LinearLayout.LayoutParams(150, 150)

        imageView = ImageView(context)
        imageView.setImageResource(imageResId)

        linearLayout.addView(imageView, layoutParams)
        addContentView(linearLayout, layoutParams)
    }

    override fun show() {
        super.show()
        // Pivots at 0.5 of the view's own width and height, so the image turns about its centre,
        // one full turn every 4000 ms, repeated without end.
        val animation = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE
        animation.duration = 4000
        imageView.animation = animation
        imageView.startAnimation(animation)

    }
}
