package com.jaltaro.utils

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

/** Adds fragment over the activity's container; back removes it. */
fun addFragment(activity: AppCompatActivity, fragment: Fragment, containerId: Int) {
    activity.supportFragmentManager.beginTransaction().add(containerId, fragment).addToBackStack(null).commit()
}

@JvmName("addFragmentTo")
fun AppCompatActivity.addFragment(fragment: Fragment, containerId: Int) = addFragment(this, fragment, containerId)

/** Puts fragment in the activity's container in place of what it holds. */
fun replaceFragment(activity: AppCompatActivity, fragment: Fragment, containerId: Int) {
    activity.supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}

/** Puts fragment in the container of host's activity, with the transition; back can undo it. */
fun replaceFragment(host: Fragment, containerId: Int, fragment: Fragment, addToBackStack: Boolean, transition: Int) {
    val transaction = host.requireActivity().supportFragmentManager.beginTransaction()
        .replace(containerId, fragment).setTransition(transition)
    if (addToBackStack) transaction.addToBackStack(null)
    transaction.commit()
}

/** Moves the pager to its next page every interval milliseconds, from the last back to the first. */
fun ViewPager.autoScroll(interval: Long) {
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed(object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (count > 0) setCurrentItem((currentItem + 1) % count, true)
            handler.postDelayed(this, interval)
        }
    }, interval)
}
