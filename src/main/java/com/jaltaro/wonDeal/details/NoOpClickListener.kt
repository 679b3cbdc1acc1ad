/*
 * A single shared click listener that ignores every click.
 */
package com.jaltaro.wonDeal.details

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }

}
