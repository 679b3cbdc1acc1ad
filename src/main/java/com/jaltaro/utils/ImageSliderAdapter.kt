/*
 * Feeds a ViewPager with one page per ImageSlider entry. Each page is inflated from
 * image_slider_layout and loaded through GlideApp from the entry's url, scaled with centerInside.
 * instantiateItem adds the page to the container and returns that same view as the page key, which
 * isViewFromObject matches by identity and destroyItem removes. Page titles come from the entry's
 * name, which may be null.
 */
package com.jaltaro.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.jaltaro.R

class ImageSliderAdapter(private val context: Context, private val imageList: List<ImageSlider>) :
    PagerAdapter() {
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot set to false, so the view is added to the collection
        // explicitly below.
        val view = inflater.inflate(R.layout.image_slider_layout, collection, false)!!
        val image = view.findViewById<ImageView>(R.id.imageView)

        GlideApp.with(context).load(imageList[position].url).centerInside().into(image)

        collection.addView(view)
        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return imageList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return imageList[position].name
    }


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    data class ImageSlider(val url: String?, val name: String? = null)
}
