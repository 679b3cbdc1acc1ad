/*
 * Notification list screen: onCreate gets a NotificationViewModel, starts the fetch and observes
 * two LiveData values. It builds a fresh NotificationAdapter for each list emitted and shows a
 * toast when the error value is "error". The back arrow finishes the activity.
 */
package com.jaltaro.notification

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.beans.NotificationResultBean

class NotificationActivity : AppCompatActivity() {

    private lateinit var viewModel: NotificationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_activity)

        viewModel = ViewModelProviders.of(this).get(NotificationViewModel::class.java)
        // The fetch starts before the observers are registered; LiveData hands an observer its
        // latest value once it becomes active, so a quick result is not lost.
        viewModel.getNotification()

        // observer is used to observe the list of notification
        viewModel.notificationList.observe(this, object : Observer<List<NotificationResultBean>> {

            override fun onChanged(list: List<NotificationResultBean>) {
                // Each new list replaces the RecyclerView's adapter outright instead of updating
                // the existing one.
                val adapter = NotificationAdapter(this@NotificationActivity, list)
                findViewById<RecyclerView>(R.id.notification_recyclerview).adapter =
                    adapter
            }

        })

        // this observer shows the toast for error
        viewModel.error.observe(this, object : Observer<String> {

            override fun onChanged(error: String?) {

                if (error != null) {
                    // Only the exact value "error" shows a toast; any other string is ignored.
                    when (error) {
                        "error" -> App.instance.showToast(getString(R.string.error))
                    }
                }
            }

        })


        // when user clicks the back arrow it closes the notification screen
        findViewById<ImageView>(R.id.back_arrow_imageview).setOnClickListener {
            finish()
        }


    }
}
