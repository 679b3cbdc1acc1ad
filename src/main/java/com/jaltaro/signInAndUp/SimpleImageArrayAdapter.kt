/*
 * Feeds a spinner with one flag image per DirectoryResponse, using Glide to load each flagUrl into
 * a row inflated from flag_spinner. Rows are recycled through convertView, and an ItemRowHolder is
 * kept in each row's tag so the image view is looked up once per inflated row. The drop-down list
 * builds its rows the same way as the closed spinner.
 */
package com.jaltaro.signInAndUp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.SpinnerAdapter

import com.bumptech.glide.Glide
import com.jaltaro.R
import com.jaltaro.response.DirectoryResponse

class SimpleImageArrayAdapter(val context: Context, private val list:List<DirectoryResponse>) : BaseAdapter(), SpinnerAdapter {
    override fun getCount(): Int {
        return list.size
    }

    /**
     * Returns the entry's flagUrl string, not the DirectoryResponse itself.
     */
    override fun getItem(position: Int): String? {
        return list[position].flagUrl
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row:View
        var itemRowHolder: ItemRowHolder? = null
        if (convertView == null) {
            // Because it is inflated with a null parent, the layout params on the root of
            // flag_spinner are not applied.
            row = LayoutInflater.from(context).inflate(R.layout.flag_spinner, null)
            itemRowHolder = ItemRowHolder(row)
            row.tag = itemRowHolder
        } else {
            row = convertView
            // The cast assumes that any recycled row was created by this method, which set its tag
            // to a holder.
            itemRowHolder = convertView.tag as ItemRowHolder?
        }

        // A recycled row gets the new URL loaded into the same ImageView, so Glide replaces the
        // flag it showed for its previous position.
        Glide.with(context).load(list[position].flagUrl).into(itemRowHolder!!.flagImage!!)

        return row
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return getView(position, convertView, parent)
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    private class ItemRowHolder(row: View?) {

        val flagImage: ImageView? = row?.findViewById<ImageView>(R.id.flag_image)

    }
}
