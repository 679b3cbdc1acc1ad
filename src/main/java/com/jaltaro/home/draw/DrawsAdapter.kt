/*
 * Fills a RecyclerView with draw deals, one row per ManagedBidsBean in the given list.
 * onCreateViewHolder inflates a draws_item row, and ViewHolder finds its views once.
 * onBindViewHolder fills those views with the item's images, name, end date, prices and city. It
 * also sets a click handler that opens DealDetailsActivity with the bean under the "currentDeal"
 * extra. When the app language is "ar", prices go through convertNumbersToArabic first.
 */
package com.jaltaro.home.draw

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltaro.R
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.formatMyDate
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.home.deals.details.DealDetailsActivity
import com.jaltaro.home.deals.homePosition
import com.jaltaro.utils.GlideApp
import com.squareup.picasso.Picasso

class DrawsAdapter(private val context: Context, private val list: List<ManagedBidsBean>) : RecyclerView.Adapter<DrawsAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.draws_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Row count follows the list size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val current = list[position]
        // The listener is set again on every bind, so a recycled row opens the bean now bound to
        // it rather than the one it first showed.
        holder.itemView.setOnClickListener {
            val goDetails = Intent(context, DealDetailsActivity::class.java)
            // Stores the draw's row in the home list (past its end when the home list lacks it) in
            // DrawsFragment, before the details screen opens.
            DrawsFragment.drawUpdatedPosition = homePosition(DrawsFragment.drawsList, current.id)
            goDetails.putExtra("currentDeal", current)
            // Starting an activity from a Context that is not an Activity requires this flag.
            goDetails.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(goDetails)
        }

        // The background image is the first bidImages entry, and the URL is null when the bean has
        // no images.
        GlideApp.with(context)
            .load(current?.bidImages?.firstOrNull()?.url)
            .into(holder.deal_bg)
        Picasso.with(context)
            .load(current?.promoterInfo?.logo)
            .into(holder.deal_pic)
        holder.deal_name.text = current?.itemName
        holder.deal_expire_Date.text = formatMyDate(current?.maxEndTime, "dd/MM/yyyy")
        if (AppPreferencesHelper().appLangName == "ar") {
            holder.deal_price.text = convertNumbersToArabic(current?.sellingPrice.toString())
            holder.deal_old_price.text = convertNumbersToArabic(current?.retailPrice.toString())
        } else {
            // Outside Arabic, both prices are shown exactly as stored.
            holder.deal_price.text = current?.sellingPrice
            holder.deal_old_price.text = current?.retailPrice
        }
        // OR keeps the view's existing paint flags and only adds strike-through, so repeating it
        // on recycled rows changes nothing.
        holder.deal_old_price.paintFlags = holder.deal_old_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.deal_running_in.text = "${context.getString(R.string.running_in)} ${current?.promoterInfo?.locations?.firstOrNull()?.city}"
        holder.deal_type.text = context.getString(R.string.draw)
    }


    /**
     * Each view is looked up once per inflated row, so binding does not search the layout again.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val deal_bg: ImageView = v.findViewById(R.id.deal_bg)
        val deal_pic: ImageView = v.findViewById(R.id.deal_pic)
        val deal_name: TextView = v.findViewById(R.id.deal_name)
        val deal_expire_Date: TextView = v.findViewById(R.id.deal_expire_date)
        val deal_price: TextView = v.findViewById(R.id.deal_price)
        val deal_old_price: TextView = v.findViewById(R.id.deal_old_price)
        val deal_running_in: TextView = v.findViewById(R.id.deal_running_in)
        val deal_type: TextView = v.findViewById(R.id.deal_type)
    }
}
