/*
 * Binds a list of CampaignsBean to campaign_item cards in a RecyclerView, showing each name and a
 * Glide-loaded image. Tapping "check now" opens KivaHanActivity with the whole bean attached.
 * ViewHolder looks up the four child views once per inflated card, and onBindViewHolder reuses
 * them.
 */
package com.jaltaro.profile

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.jaltaro.R
import com.jaltaro.beans.CampaignsBean
import com.jaltaro.kivaHan.KivaHanActivity
import com.jaltaro.utils.GlideApp

class CampaignAdapter(private val context: Context, private val list: List<CampaignsBean>) : RecyclerView.Adapter<CampaignAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.campaign_item, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list's element type is non-null, so these safe calls always reach the bean.
        val current: CampaignsBean? = list[position]
        holder.campaignItemText.text = current?.name

        // Passing the holder's ImageView lets Glide replace a request still pending on a recycled
        // card.
        GlideApp.with(context).load(current?.imageUrl).into(holder.campaignItemImage)
        holder.checkNow.setOnClickListener {
            val intent = Intent(context, KivaHanActivity::class.java)
            // The receiving activity must read the bean under the "image" key.
            intent.putExtra("image", current)
            // Required because context may not be an Activity, and starting an activity from a
            // non-Activity context needs a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        holder.card_view.setOnClickListener {

        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val campaignItemImage: ImageView = v.findViewById(R.id.campaign_image)
        val campaignItemText: TextView = v.findViewById(R.id.campaign_item_text)
        val checkNow: TextView = v.findViewById(R.id.check_now_campaign_item)
        val card_view: CardView = v.findViewById(R.id.card_campaign_item)
    }
}
