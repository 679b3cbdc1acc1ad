/*
 * RecyclerView adapter that turns a fixed list of NotificationResultBean into rows inflated from
 * notification_item. Binding sets the message as the description and a title from
 * PushNotificationType.fromInt, then overrides the title for type IDs 11, 34, 4 and 21. Tapping a
 * row opens NotificationDetailActivity with a status extra of "lost" for 11 or 34, or "won" plus
 * the parameterValue id for 4; other types do nothing on tap.
 */
package com.jaltaro.notification

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jaltaro.R
import com.jaltaro.beans.NotificationResultBean
import com.jaltaro.enums.PushNotificationType

class NotificationAdapter(
    private val context: Context,
    private val list: List<NotificationResultBean>

) :

    RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    // this class use to declare the view from the reference of notification item view
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Row views are looked up once when the holder is created, so binding only sets text and
         * listeners.
         */
        val notification_title = v.findViewById<TextView>(R.id.notification_item_title)
        val notification_description = v.findViewById<TextView>(R.id.notification_item_desc)
        val status_image = v.findViewById<ImageView>(R.id.notification_item_status)
        val current_notification = v.findViewById<ConstraintLayout>(R.id.currentNotification)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params apply.
        val view =
            LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = list.get(position)
        holder.notification_description.text = notification?.message
        // The default title is the string form of the enum value for typeId and stays for any type
        // not matched below; for example, type 21 first gets this text and then has it replaced by
        // the bonus string.
        holder.notification_title.text =
            "${PushNotificationType.fromInt(notification?.typeId!!)}"

        // set the title according to the notification type
        when (notification?.typeId) {

            11 -> {
                holder.notification_title.text =
                    context.getString(R.string.you_lost_the_deal)
            }

            4 -> {
                holder.notification_title.text =
                    context.getString(R.string.you_won_the_deal)
            }

            21 ->{
                holder.notification_title.text =
                    context.getString(R.string.daily_bonus_point_added)
            }

            34 -> {
                holder.notification_title.text =
                    context.getString(R.string.you_lost_the_deal)
            }

        }
        // when user wish to see the details of notification it would take to the detail notification page
        holder.current_notification.setOnClickListener {
            when (notification?.typeId) {
                11, 34 -> {
                    val intent = Intent(context, NotificationDetailActivity::class.java)
                    intent.putExtra("status", "lost")
                    context.startActivity(intent)
                }
            }
            // The two when blocks test disjoint type IDs, so at most one of them starts an
            // activity per tap.
            when (notification?.typeId) {
                4 -> {
                    val intent = Intent(context, NotificationDetailActivity::class.java)
                    intent.putExtra("status", "won")
                    // The id travels as the string form of parameterValue, which
                    // NotificationDetailActivity reads back with getStringExtra.
                    intent.putExtra("id", "${notification?.parameterValue}")
                    context.startActivity(intent)
                }
            }
        }


    }


}
