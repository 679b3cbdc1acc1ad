/*
 * Binds category beans to grid tiles and routes taps on them. Three names act as markers rather
 * than categories: "view Less" and "View All" call the static viewLess or viewMore of the fragment
 * named by from. "Location" opens CategoryActivity in search mode. Any other name opens
 * CategoryActivity for that category. Binding draws the name, image and active-deal count, then
 * redraws marker tiles with their own label and icon.
 */
package com.jaltaro.home

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jaltaro.R
import com.jaltaro.beans.BidsCategoryResultBean
import com.jaltaro.category.CategoryActivity
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.coupons.CouponsFragment
import com.jaltaro.home.deals.DealsFragment
import com.jaltaro.home.draw.DrawsFragment

/**
 * from should be deals, coupons or draws to pick the fragment for the view tiles; any other value
 * makes those tiles do nothing on tap, though it is still passed to CategoryActivity.
 */
class CategoryAdapter(private val context: Context, private val list: List<BidsCategoryResultBean>, private var from: String) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click listener captures this bean, so a tap acts on the item bound at this position
        // when it was last bound.
        val current: BidsCategoryResultBean? = list[position]

        holder.itemView.setOnClickListener {
            // The fragments end the expanded list with "view Less" and the short one with "View All",
            // however few categories come before them.
            if (current?.name == "view Less") {
                when (from) {
                    "deals" -> DealsFragment.viewLess()
                    "coupons" -> CouponsFragment.viewLess()
                    "draws" -> DrawsFragment.viewLess()
                }
            } else if (current?.name == "View All") {
                when (from) {
                    "deals" -> DealsFragment.viewMore()
                    "coupons" -> CouponsFragment.viewMore()
                    "draws" -> DrawsFragment.viewMore()
                }
            } else if (current?.name == "Location") {
                // The location tile passes from as type and sets from to search, so
                // CategoryActivity is opened for searching the current section.
                context.startActivity(Intent(context, CategoryActivity::class.java)
                        .putExtra("from", "search")
                        .putExtra("type", from))
            } else {
                // The id goes through as a string, so an id of 7 arrives as the extra "7".
                context.startActivity(Intent(context, CategoryActivity::class.java)
                        .putExtra("category", current?.name)
                        .putExtra("image", current?.imageUrl)
                        .putExtra("id", current?.id.toString())
                        .putExtra("from", from))

            }
        }

        Glide.with(context).load(current?.imageUrl).into(holder.category_image)
        holder.category_text.text = current?.name
        // A reused tile may have been drawn as view-all or view-less, which hide the name and shrink the count.
        holder.category_text.visibility = View.VISIBLE
        holder.no_of_items.textSize = 12f
        // With the app language set to ar, the count is passed through convertNumbersToArabic;
        // otherwise an activeDeals of 5 shows as "5 " followed by the items string.
        if (AppPreferencesHelper().appLangName == "ar") {
            holder.no_of_items.text = convertNumbersToArabic(current?.activeDeals.toString()) + " " + context.getString(R.string.items)

        } else {
            holder.no_of_items.text = current?.activeDeals.toString() + " " + context.getString(R.string.items)
        }
        // The last tile of an expanded list is drawn as view-less, as its click collapses the grid.
        if (list[position]?.name == "view Less") {
            holder.category_text.visibility = View.GONE
            holder.no_of_items.text = context.getString(R.string.view_less)
            holder.no_of_items.textSize = 10f
            Glide.with(context).load(R.drawable.ic_view_less_32dp).into(holder.category_image)
        } else if (list[position]?.name == "View All") {
            holder.category_text.visibility = View.GONE
            holder.no_of_items.text = context.getString(R.string.view_all)
            holder.no_of_items.textSize = 10f
            Glide.with(context).load(R.drawable.ic_view_all_32dp).into(holder.category_image)
        } else if (list[position]?.name == "Location") {
            holder.category_text.text = context.getString(R.string.location)
            Glide.with(context).load(R.drawable.ic_location_new_icon).into(holder.category_image)
        }


    }

    /**
     * Looks up the three views once per inflated tile, so rebinding a reused tile does not search
     * the layout again.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val category_text: TextView = v.findViewById(R.id.category_text)
        val category_image: ImageView = v.findViewById(R.id.category_image)
        val no_of_items: TextView = v.findViewById(R.id.category_no_items)
    }

}
