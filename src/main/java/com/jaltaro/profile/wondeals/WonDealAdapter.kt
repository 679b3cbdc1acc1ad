/*
 * Binds a list of possibly null won-deal beans to cards. onCreateViewHolder inflates one card
 * layout per holder. ViewHolder caches its child lookups, and onBindViewHolder fills them for a
 * given position. Each card shows the deal name, promoter logo and main image. Tapping a card
 * opens ClaimActivity with that bean attached.
 */
package com.jaltaro.profile.wondeals

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jaltaro.R
import com.jaltaro.beans.WonBidBean
import com.jaltaro.utils.GlideApp
import com.jaltaro.wonDeal.ClaimActivity

class WonDealAdapter(private val context: Context, private val list: List<WonBidBean?>) :
    RecyclerView.Adapter<WonDealAdapter.ViewHolder?>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflate the item Layout
        val v: View = LayoutInflater.from(context).inflate(R.layout.won_deal_item, parent, false)

        return ViewHolder(v)
    }


    /**
     * Inner so it can reach the adapter's members. The lookups run once per inflated card rather
     * than on every bind.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val deal_name: TextView = v.findViewById(R.id.deal_name)
        val promoter_pic: ImageView = v.findViewById(R.id.deal_pic)
        val deal_pic: ImageView = v.findViewById(R.id.deal_bg)
        val card_view: CardView = v.findViewById(R.id.card_won_deal)
        val deal_category: TextView = v.findViewById(R.id.deal_category)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // A null entry in the list sets null text here, and every later item?. access also yields
        // null.
        holder.deal_name.text = item?.name


        Glide.with(context).load(item?.promoterLogo).into(holder.promoter_pic)
        GlideApp.with(context).load(item?.mainImage).into(holder.deal_pic)

        // The listener is replaced on every bind and captures this position's item, so a recycled
        // card opens the deal it currently shows.
        holder.card_view.setOnClickListener {
            val intent = Intent(context, ClaimActivity::class.java)
            // The bean goes into the intent under the key "wonDeal", which the receiving activity
            // must read with the same key.
            intent.putExtra("wonDeal", item)
            context.startActivity(intent)
        }
    }
}
