/*
 * Binds a list of campaign images to a RecyclerView, loading each image URL with Glide and opening
 * the item's action link when its card is tapped. Views are looked up once per inflated item and
 * kept in ViewHolder for reuse.
 */
package com.jaltaro.kivaHan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.jaltaro.R
import com.jaltaro.beans.CampaignImageBean
import com.jaltaro.openWebsite
import com.jaltaro.utils.GlideApp

class KivaHanAdapter(private val context: Context, private val list: List<CampaignImageBean>) :
    RecyclerView.Adapter<KivaHanAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KivaHanAdapter.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // Passing parent with attachToRoot false gives the item the parent's layout params while
        // leaving the actual attachment to RecyclerView.
        val view = layoutInflater.inflate(R.layout.kiva_han_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val current: CampaignImageBean? = list[position]
        GlideApp.with(context).load(current?.imageUrl).into(holder.kivaHanImage)

        // The listener is set again on every bind, so a recycled card opens the link of the item
        // it currently shows.
        holder.card_view.setOnClickListener {
            openWebsite(current?.actionParam, context)
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val kivaHanImage: ImageView
        val card_view: CardView

        init {
            kivaHanImage = v.findViewById(R.id.kiva_han_image);
            card_view = v.findViewById(R.id.card_kiva_han_item);
        }


    }
}
