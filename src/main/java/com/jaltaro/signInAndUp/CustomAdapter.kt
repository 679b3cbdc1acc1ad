/*
 * Fills a spinner with country flag images, one per DirectoryResponse, each fetched by Glide from
 * its flagUrl. getDropDownView hands off to getView, so the closed spinner and its open list look
 * the same.
 */
package com.jaltaro.signInAndUp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.setPadding

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaltaro.R
import com.jaltaro.dpToPx
import com.jaltaro.response.DirectoryResponse
import com.jaltaro.utils.GlideApp

class CustomAdapter(context: AppCompatActivity, resourceId: Int, val list: List<DirectoryResponse>) : ArrayAdapter<DirectoryResponse>(context, resourceId, list) {

    private var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)
        val view = inflater.inflate(R.layout.flag_spinner, parent, false)

        val flagImgView = view.findViewById<ImageView>(R.id.flag_image)
        flagImgView.setPadding(dpToPx(6).toInt())
        val size = dpToPx(36).toInt()
        // Glide caches the image on disk and resizes it to a 36dp square. It draws inside the 6dp
        // padding set above.
        GlideApp.with(context).load(item.flagUrl).diskCacheStrategy(DiskCacheStrategy.ALL).override(size).into(flagImgView)

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reusing getView gives each dropdown row the same flag_spinner layout as the selected
        // item.
        return getView(position, convertView, parent)
    }
}
