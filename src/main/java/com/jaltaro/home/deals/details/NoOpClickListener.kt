/*
 * A single shared, stateless click listener that ignores every click.
 */
package com.jaltaro.home.deals.details

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {

    }
}
