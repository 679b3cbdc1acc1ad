/*
 * Shows bid search results as rows built from the deals_item layout, and opens a details screen
 * when a row is tapped. The adapter reads its list by index in both getItemCount and
 * onBindViewHolder and never changes it. Each ViewHolder finds its views once. onBindViewHolder
 * then fills them from the bean at that position, loading two images from URLs and setting the
 * text fields. The tap handler records where this bid sits in the home tab lists before starting
 * DealDetailsActivity with the bean as the currentDeal extra.
 */
package com.jaltaro.search

import android.annotation.SuppressLint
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
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.formatMyDate
import com.jaltaro.home.deals.DealsFragment
import com.jaltaro.home.deals.homePosition
import com.jaltaro.home.draw.DrawsFragment
import com.jaltaro.home.deals.details.DealDetailsActivity
import com.jaltaro.utils.GlideApp
import com.squareup.picasso.Picasso

class SearchAdapter(private val context: Context, private val list: List<ManagedBidsBean>) : RecyclerView.Adapter<SearchAdapter.ViewHolder>()
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        val v = LayoutInflater.from(context).inflate(R.layout.deals_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int
    {
        return list.size
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val current = list[position]

        // The listener captures this position's bean, so a recycled holder gets a fresh listener
        // on every bind.
        holder.itemView.setOnClickListener {
            val i = Intent(context, DealDetailsActivity::class.java)
            // The home rows of this bid are set before the activity starts, so the details screen
            // updates the right row of the Deals or Draws tab.
            DealsFragment.dealUpdatedPosition = homePosition(DealsFragment.dealsList, current.id)
            DrawsFragment.drawUpdatedPosition = homePosition(DrawsFragment.drawsList, current.id)
            i.putExtra("currentDeal", current)
            // Starting an activity from a context that is not an Activity requires a new task
            // flag, and the adapter accepts any Context.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(i)
        }

        // Only the first bid image is used; an absent or empty image list passes null to the
        // loader.
        GlideApp.with(context).load(current?.bidImages?.firstOrNull()?.url).into(holder.deal_bg)
        Picasso.with(context).load(current?.promoterInfo?.logo).into(holder.deal_pic)

        holder.deal_name.text = current?.itemName
        holder.deal_expire_Date.text = formatMyDate(current?.maxEndTime,"dd/MM/yyyy")
        holder.deal_price.text = current?.sellingPrice
        holder.deal_old_price.text = current?.retailPrice
        // OR-ing the flag keeps the view's other paint flags while striking through the retail
        // price, shown as the old price beside the selling price.
        holder.deal_old_price.paintFlags = holder.deal_old_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Only the first location's city of the promoter is shown.
        holder.deal_running_in.text = "Running in ${current?.promoterInfo?.locations?.firstOrNull()?.city}"
        holder.deal_type.text = current?.bidType
    }

    /**
     * Looks up every row view once when the holder is created, so binding does no view searches;
     * the expire-date field maps to the lower-case deal_expire_date id.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v)
    {
        val deal_bg: ImageView
        val deal_pic: ImageView
        val deal_name: TextView
        val deal_expire_Date: TextView
        val deal_price: TextView
        val deal_old_price: TextView
        val deal_running_in: TextView
        val deal_type: TextView

        init
        {
            deal_bg = v.findViewById(R.id.deal_bg)
            deal_pic = v.findViewById(R.id.deal_pic)
            deal_name = v.findViewById(R.id.deal_name)
            deal_expire_Date = v.findViewById(R.id.deal_expire_date)
            deal_price = v.findViewById(R.id.deal_price)
            deal_old_price = v.findViewById(R.id.deal_old_price)
            deal_running_in = v.findViewById(R.id.deal_running_in)
            deal_type = v.findViewById(R.id.deal_type)


        }


    }

}
