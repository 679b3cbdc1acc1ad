/*
 * Moves the button's x and y with the finger while keeping it inside its parent, and turns a touch
 * that ends close to where it started into a click. ACTION_DOWN records the start point and
 * offsets that the later events rely on.
 */
package com.jaltaro.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.abs

/**
 * A FloatingActionButton the user can drag within its parent; a touch that hardly moves is a click.
 */
class MovableFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FloatingActionButton(context, attrs, defStyleAttr) {

    private var downRawX = 0f
    private var downRawY = 0f
    private var dX = 0f
    private var dY = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                // Offsets from the finger to the view keep the button from jumping under the
                // finger; for example, x 100 touched at raw 130 gives dX -30.
                dX = x - downRawX
                dY = y - downRawY
            }
            MotionEvent.ACTION_MOVE -> {
                val parent = parent as View
                // coerceAtLeast(0) keeps the range from inverting when the button is larger than
                // its parent, which would make coerceIn throw.
                x = (event.rawX + dX).coerceIn(0f, (parent.width - width).toFloat().coerceAtLeast(0f))
                y = (event.rawY + dY).coerceIn(0f, (parent.height - height).toFloat().coerceAtLeast(0f))
            }
            MotionEvent.ACTION_UP -> {
                // A drift of 10 raw pixels or more on either axis counts as a drag, so no click
                // fires.
                if (abs(event.rawX - downRawX) < CLICK_DRAG_TOLERANCE && abs(event.rawY - downRawY) < CLICK_DRAG_TOLERANCE) {
                    performClick()
                }
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }

    companion object {
        private const val CLICK_DRAG_TOLERANCE = 10f
    }
}
