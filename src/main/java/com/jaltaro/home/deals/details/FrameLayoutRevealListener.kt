package com.jaltaro.home.deals.details

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout
import com.jaltaro.R

/**
 * Only the end of the animation matters here. Start, repeat and cancel do nothing.
 */
class FrameLayoutRevealListener(private val outer: DealDetailsOnCreate4) :
        Animator.AnimatorListener {
    override fun onAnimationRepeat(p0: Animator?) {
    }

    override fun onAnimationCancel(p0: Animator?) {
    }

    override fun onAnimationStart(p0: Animator?) {
    }

    override fun onAnimationEnd(p0: Animator?) {
        // A cancelled Animator also calls onAnimationEnd, so the layout is shown in that case too.
        outer.activity.findViewById<FrameLayout>(R.id.deal_details_framelayout).visibility = View.VISIBLE
    }

}
