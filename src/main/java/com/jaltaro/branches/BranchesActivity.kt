/*
 * Shows a scrolling list of branches passed in the launching intent and wires a back arrow to the
 * system back action.
 */
package com.jaltaro.branches

import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.jaltaro.R

class BranchesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_branches)

        if (intent.hasExtra("branches")) {
            // The parcelable list is cast unchecked to ArrayList<Any?> so that BranchAdapter can
            // take both bean types. Without the extra, no adapter is set and the list stays empty.
            val branches = intent.extras!!.getParcelableArrayList<Parcelable>("branches") as ArrayList<Any?>

            val adapter: BranchAdapter? =    BranchAdapter(
                    this@BranchesActivity,
                    branches
                )

            val branches_recyclerview: RecyclerView =
                findViewById(R.id.branches_recyclerview)
            branches_recyclerview.adapter = adapter
        }

        val branches_back: ImageView =
            findViewById(R.id.branches_back)

        branches_back.setOnClickListener { v -> onBackPressed() }
    }

}
