// Stand-in for ViewPagerIndicator's UnderlinePageIndicator (served only as a support-library apklib):
// an underline under the pager's current page, following it as it scrolls.
package com.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Draws a fixed-colour underline over one page-width and never fades, ignoring the attribute set,
 * whereas the library reads styling such as selectedColor and fading from it.
 */
class UnderlinePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ViewPager.OnPageChangeListener {

    private val paint = Paint().apply { color = Color.rgb(0x33, 0xB5, 0xE5) }
    private var viewPager: ViewPager? = null
    private var position = 0
    private var offset = 0f

    fun setViewPager(pager: ViewPager?) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager?.addOnPageChangeListener(this)
        position = pager?.currentItem ?: 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val count = viewPager?.adapter?.count ?: 0
        if (count == 0) return
        val pageWidth = width / count.toFloat()
        val left = (position + offset) * pageWidth
        canvas.drawRect(left, 0f, left + pageWidth, height.toFloat(), paint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        offset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        this.position = position
        offset = 0f
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
