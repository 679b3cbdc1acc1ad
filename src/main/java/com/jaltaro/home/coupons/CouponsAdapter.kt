/*
 * Shows a list of coupons as cards in a RecyclerView, filling each card with its images, name,
 * category, end date, point price and remaining quantity. Numbers are shown in Arabic digits when
 * the saved app language is "ar". Tapping a card records its position in CouponsFragment's shared
 * coupon list, then opens CouponDetailsActivity with the coupon and the from value as extras. When
 * from is "owned", the expiry, price and quantity views are hidden.
 */
package com.jaltaro.home.coupons

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltaro.convertNumbersToArabic
import com.jaltaro.formatMyDate
import com.jaltaro.R
import com.jaltaro.beans.CouponsBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.coupons.details.CouponDetailsActivity
import com.jaltaro.utils.GlideApp

/**
 * The from value tags the screen this list belongs to; it is passed on to the details screen and
 * decides whether rows are shown as owned, and since it is fixed for the adapter's life every row
 * gets the same treatment.
 */
class CouponsAdapter (
    private val context: Context,
    private val list: List<CouponsBean>,
    private val from:String
): RecyclerView.Adapter<CouponsAdapter.ViewHolder>() {
    /**
     * Looks up the card's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val coupon_bg: ImageView = v.findViewById(R.id.coupon_bg)
        val coupon_pic: ImageView = v.findViewById(R.id.coupon_pic)
        val coupons_category: TextView = v.findViewById<TextView>(R.id.coupons_category)
        val coupons_name: TextView = v.findViewById(R.id.coupon_name)
        val coupon_expire_Date: TextView = v.findViewById(R.id.coupon_expire_date)
        val coupons_quantity: TextView = v.findViewById(R.id.coupons_quantity)
        val coupons_points: TextView = v.findViewById(R.id.coupons_points)
        val expires_in_text: TextView = v.findViewById(R.id.expires_in_text)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates without attaching, because RecyclerView attaches the row view itself.
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.coupons_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val current = list[position]
        // The listener captures the coupon of this bind and is replaced on every rebind, so a
        // recycled row opens the coupon it now shows.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(context, CouponDetailsActivity::class.java)
                // Stores the coupon's row in the home list (past its end when the home list lacks
                // it) before the details screen opens.
                CouponsFragment.couponCurrentPosition =
                    CouponsFragment.couponsList.indexOfFirst { it.id == current.id }.let { if (it < 0) CouponsFragment.couponsList.size else it }
                intent.putExtra("currentCoupon", current)
                intent.putExtra("from", from)
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires the new-task flag.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

        })
        GlideApp.with(context).load(current?.imageUrl).into(holder.coupon_bg)
        GlideApp.with(context).load(current?.promoter?.logo).into(holder.coupon_pic)
        holder.coupons_name.text = current?.name
        holder.coupons_category.text  = current?.category?.name
        // The end date is formatted by formatMyDate with the pattern dd/MM/yyyy.
        holder.coupon_expire_Date.text  = formatMyDate(current?.endDate, "dd/MM/yyyy")
        // The language is read on every bind, so a change to it is seen the next time rows are
        // bound.
        if((AppPreferencesHelper().appLangName).equals("ar")){
            if(current?.priceInPoints != null)
                holder.coupons_points.text = convertNumbersToArabic(current.priceInPoints!!.toInt().toString())
            else holder.coupons_points.text = ""
            holder.coupons_quantity.text = "${convertNumbersToArabic(current?.quantity.toString())} ${context.getString(R.string.coupons_left)}"

        }
        else {
            if(current?.priceInPoints != null)
                holder.coupons_points.text = current.priceInPoints!!.toInt().toString()
            else holder.coupons_points.text = ""


            holder.coupons_quantity.text = "${(current?.quantity.toString())} ${context.getString(R.string.coupons_left)}"
        }
        // Owned coupons don't show expiry, price or remaining quantity
        when(from){
            "owned"->{
                holder.coupon_expire_Date.visibility = View.GONE
                holder.coupons_points.visibility = View.GONE
                holder.coupons_quantity.visibility = View.GONE
                holder.expires_in_text.visibility = View.GONE
            }
        }

    }

}
