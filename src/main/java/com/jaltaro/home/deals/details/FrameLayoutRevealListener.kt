package com.jaltaro.home.deals.details

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout
import com.jaltaro.R

/**
 * Hides the frame when the animation starts and shows it when it ends. Repeat and cancel do
 * nothing.
 */
class FrameLayoutRevealListener(private val outer: DealDetailsBidObserver) :
        Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        outer.activity.findViewById<FrameLayout>(R.id.deal_details_framelayout).visibility = View.GONE
    }

    override fun onAnimationEnd(animation: Animator?) {
        // A cancelled Animator also calls onAnimationEnd, so the layout is shown in that case too.
        outer.activity.findViewById<FrameLayout>(R.id.deal_details_framelayout).visibility = View.VISIBLE
    }

}
