/*
 * Makes the deal details frame layout visible when the animation it listens to ends. The start,
 * repeat and cancel callbacks do nothing, so the only change comes at the end.
 */
package com.jaltaro.wonDeal.details

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout
import com.jaltaro.R

class FrameLayoutRevealListener(private val outer: WonDealBeanObserver) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        outer.activity.findViewById<FrameLayout>(R.id.deal_details_framelayout).visibility =
            View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }

}
