/*
 * Binds a mixed list of LocationsBean and LocationsCouponBean items into rows of
 * R.layout.branches_item. Each row shows the item's name and description, and its map view
 * launches a geo: URI built from the item's coordinates. The adapter reads the caller's list
 * directly, so the item count and each bound row follow whatever that list holds when RecyclerView
 * asks.
 */
package com.jaltaro.branches

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jaltaro.R
import com.jaltaro.beans.LocationsBean
import com.jaltaro.beans.LocationsCouponBean

class BranchAdapter(
    private val context: Context,
    private val list: ArrayList<Any?>
) : RecyclerView.Adapter<BranchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(context).inflate(R.layout.branches_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The runtime type picks the branch: a LocationsBean or a null entry takes the first one,
     * where the null cast gives null texts, and a LocationsCouponBean takes the second. Any other
     * type leaves the holder's views as they were.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]

        if (item is LocationsBean || item == null) {
            holder.branch_name.text = (item as LocationsBean?)?.name
            holder.branch_desc.text = item?.description

            holder.branch_map.setOnClickListener { v ->
                val gmmIntentUri = Uri.parse("geo:${item?.latitude},${item?.longitude}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                ContextCompat.startActivity(context, mapIntent, null)
            }
        } else if (item is LocationsCouponBean || item == null) {
            holder.branch_name.text = (item as LocationsCouponBean?)?.name
            holder.branch_desc.text = item?.description

            holder.branch_map.setOnClickListener { v ->
                val gmmIntentUri = Uri.parse("geo:${item?.latitude},${item?.longitude}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                ContextCompat.startActivity(context, mapIntent, null)
            }
        }
    }


    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val branch_name = v.findViewById<TextView>(R.id.branch_name)
        val branch_desc = v.findViewById<TextView>(R.id.branch_desc)
        val branch_map = v.findViewById<TextView>(R.id.branch_map)
    }

}
