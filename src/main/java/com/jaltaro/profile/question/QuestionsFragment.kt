/*
 * Shows four question cards whose answers expand and collapse on tap, plus a back arrow that pops
 * the activity's fragment back stack. onCreateView inflates the layout. onViewCreated then raises
 * the view, stops touches from falling through and wires every listener. Each card is paired with
 * one Boolean field. The card's listener branches on that field, swaps the visibility of the
 * answer text and its two arrow icons, then flips the field. The fields are plain properties that
 * start false and are not written to savedInstanceState.
 */
package com.jaltaro.profile.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.jaltaro.R
import com.jaltaro.dpToPx

class QuestionsFragment : Fragment() {

    companion object {
        fun newInstance() = QuestionsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.question_fragment, container, false)
    }

    /**
     * Each flag is true only while its card's answer is shown. The listeners choose what to do
     * from the flag, not from the views. Any other code that changes an answer's visibility must
     * also update the matching flag, or the next tap does the reverse of what the screen suggests.
     */
    var redeemCouponActive: Boolean = false
    var transferPointActive: Boolean = false
    var shareDealActive: Boolean = false
    var getMorePointsActive: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setElevation takes pixels, so the 24 dp value is passed through dpToPx first.
        ViewCompat.setElevation(view, dpToPx(24))
        // Swallow touches so they don't fall through to the views underneath
        view.setOnTouchListener { _, _ -> true }

        // Toggle for the redeem coupon card. With the flag false, the answer becomes VISIBLE, the
        // show arrow GONE and the hide arrow VISIBLE, then the flag is set. With the flag true,
        // each step is reversed. So the first tap expands, the second collapses and the third
        // expands again. GONE also removes the icon's layout space, unlike INVISIBLE.
        this.requireView().findViewById<CardView>(R.id.redeem_coupon_question_card).setOnClickListener {
            if (!redeemCouponActive) {
                this.requireView().findViewById<TextView>(R.id.redeem_coupon_question_answer).visibility = View.VISIBLE
                this.requireView().findViewById<ImageView>(R.id.redeem_coupon_show_answer).visibility = View.GONE
                this.requireView().findViewById<ImageView>(R.id.redeem_coupon_hide_answer).visibility = View.VISIBLE
                redeemCouponActive = true
            } else {
                this.requireView().findViewById<TextView>(R.id.redeem_coupon_question_answer).visibility = View.GONE
                this.requireView().findViewById<ImageView>(R.id.redeem_coupon_show_answer).visibility = View.VISIBLE
                this.requireView().findViewById<ImageView>(R.id.redeem_coupon_hide_answer).visibility = View.GONE
                redeemCouponActive = false
            }
        }

        this.requireView().findViewById<ImageView>(R.id.redeem_coupon_hide_answer).setOnClickListener {
        }

        // Same toggle as the redeem coupon card, driven by transferPointActive and the
        // transfer_points views.
        this.requireView().findViewById<CardView>(R.id.transfer_points_question_card).setOnClickListener {
            if (!transferPointActive) {
                this.requireView().findViewById<TextView>(R.id.transfer_points_question_answer).visibility = View.VISIBLE
                this.requireView().findViewById<ImageView>(R.id.transfer_points_show_answer).visibility = View.GONE
                this.requireView().findViewById<ImageView>(R.id.transfer_points_hide_answer).visibility = View.VISIBLE
                transferPointActive = true
            } else {
                // Here the flag is cleared before the views change, unlike the other cards.
                // Nothing reads it in between, so the result is the same.
                transferPointActive = false
                this.requireView().findViewById<TextView>(R.id.transfer_points_question_answer).visibility = View.GONE
                this.requireView().findViewById<ImageView>(R.id.transfer_points_show_answer).visibility = View.VISIBLE
                this.requireView().findViewById<ImageView>(R.id.transfer_points_hide_answer).visibility = View.GONE
            }
        }

        this.requireView().findViewById<ImageView>(R.id.transfer_points_hide_answer).setOnClickListener {
        }

        // Same toggle, driven by shareDealActive and the share_deal views.
        this.requireView().findViewById<CardView>(R.id.share_deal_question_card).setOnClickListener {
            if (!shareDealActive) {
                this.requireView().findViewById<TextView>(R.id.share_deal_question_answer).visibility = View.VISIBLE
                this.requireView().findViewById<ImageView>(R.id.share_deal_show_answer).visibility = View.GONE
                this.requireView().findViewById<ImageView>(R.id.share_deal_hide_answer).visibility = View.VISIBLE
                shareDealActive = true
            } else {
                this.requireView().findViewById<TextView>(R.id.share_deal_question_answer).visibility = View.GONE
                this.requireView().findViewById<ImageView>(R.id.share_deal_show_answer).visibility = View.VISIBLE
                this.requireView().findViewById<ImageView>(R.id.share_deal_hide_answer).visibility = View.GONE
                shareDealActive = false
            }
        }

        this.requireView().findViewById<ImageView>(R.id.share_deal_hide_answer).setOnClickListener {
        }

        // Same toggle, driven by getMorePointsActive and the get_more_points views.
        this.requireView().findViewById<CardView>(R.id.get_more_points_question_card).setOnClickListener {
            if (!getMorePointsActive) {
                this.requireView().findViewById<TextView>(R.id.get_more_points_question_answer).visibility = View.VISIBLE
                this.requireView().findViewById<ImageView>(R.id.get_more_points_show_answer).visibility = View.GONE
                this.requireView().findViewById<ImageView>(R.id.get_more_points_hide_answer).visibility = View.VISIBLE
                getMorePointsActive = true
            } else {
                this.requireView().findViewById<TextView>(R.id.get_more_points_question_answer).visibility = View.GONE
                this.requireView().findViewById<ImageView>(R.id.get_more_points_show_answer).visibility = View.VISIBLE
                this.requireView().findViewById<ImageView>(R.id.get_more_points_hide_answer).visibility = View.GONE
                getMorePointsActive = false
            }
        }

        this.requireView().findViewById<ImageView>(R.id.get_more_points_hide_answer).setOnClickListener {
        }

        // If the fragment is detached, activity is null and the tap does nothing.
        this.requireView().findViewById<ImageView>(R.id.back_button_arrow).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

}
