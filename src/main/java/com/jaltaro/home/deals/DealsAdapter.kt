/*
 * Binds a list of ManagedBidsBean deals into inflated deals_item rows. Each row shows images,
 * name, expiry date, prices, city and type. Prices are converted to Arabic digits when the stored
 * app language is "ar". A tap on a row records the deal's row in DealsFragment's home list, then
 * opens DealDetailsActivity with the bean attached. The homePosition helper computes that row.
 */
package com.jaltaro.home.deals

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
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.formatMyDate
import com.jaltaro.home.deals.details.DealDetailsActivity
import com.jaltaro.utils.GlideApp
import com.squareup.picasso.Picasso

/**
 * The adapter reads from the list it is given and never changes it, so the list must not change
 * without the adapter being notified.
 */
class DealsAdapter(
    private val context: Context,
    private val list: List<ManagedBidsBean>
) :
    RecyclerView.Adapter<DealsAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.deals_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Indexing throws if position is outside the list, so every later read of current goes
        // through a safe call.
        val current: ManagedBidsBean? = list[position]
        // Bookmark is shown on the first two deals
        if (position == 1 || position == 0) {
            holder.bookmark_image.visibility = View.VISIBLE
        } else {
            holder.bookmark_image.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(context, DealDetailsActivity::class.java)
                // Stores the deal's row in the home list (past its end when the home list lacks
                // it) in a static field on DealsFragment before the details screen opens.
                DealsFragment.dealUpdatedPosition = homePosition(DealsFragment.dealsList, current?.id)
                intent.putExtra("currentDeal", current)
                // The flag is needed because context may not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        })
        // Only the first image is used; with no images the url passed to Glide is null.
        GlideApp.with(context).load(current?.bidImages?.firstOrNull()?.url).into(holder.deal_bg)
        Picasso.with(context).load(current?.promoterInfo?.logo).into(holder.deal_pic)
        holder.deal_name.text = current?.itemName
        holder.deal_expire_Date.text = current?.maxEndTime.formatMyDate("dd/MM/yyyy")
        // A new preferences helper is created on every bind; any language other than exactly "ar"
        // falls to the else branch.
        if (AppPreferencesHelper().appLangName.equals("ar")) {
            holder.deal_price.text = current?.sellingPrice.toString().convertNumbersToArabic()
            holder.deal_old_price.text = current?.retailPrice.toString().convertNumbersToArabic()
        } else {
            // The prices are assigned directly here, unlike the Arabic branch, which goes through
            // toString first.
            holder.deal_price.text = current?.sellingPrice
            holder.deal_old_price.text = current?.retailPrice
        }
        // OR-ing in the strike-through flag keeps the other paint flags, and setting it again on a
        // recycled row changes nothing.
        holder.deal_old_price.paintFlags =
            holder.deal_old_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.deal_running_in.text =
            context.getString(R.string.running_in) + " " + current?.promoterInfo?.locations?.firstOrNull()?.city
        holder.deal_type.text = current?.bidType
    }

    /**
     * Each view is looked up once per inflated row and then reused for every position bound to
     * this holder.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {


        val deal_bg = v.findViewById<ImageView>(R.id.deal_bg)
        val deal_pic = v.findViewById<ImageView>(R.id.deal_pic)
        val deal_name = v.findViewById<TextView>(R.id.deal_name)
        val deal_expire_Date = v.findViewById<TextView>(R.id.deal_expire_date)
        val deal_price = v.findViewById<TextView>(R.id.deal_price)
        val deal_old_price = v.findViewById<TextView>(R.id.deal_old_price)
        val deal_running_in = v.findViewById<TextView>(R.id.deal_running_in)
        val deal_type = v.findViewById<TextView>(R.id.deal_type)
        val bookmark_image = v.findViewById<ImageView>(R.id.bookmark_image)
    }

}

/** The row of the bid with this id in a home list, or the list's size when it has none. */
fun homePosition(homeList: List<ManagedBidsBean>, id: Int?): Int =
    homeList.indexOfFirst { it.id == id }.let { if (it < 0) homeList.size else it }
