/*
 * Screen shown for a lost deal: it inflates the lose_deal_fragment layout, obtains a
 * LoseDealViewModel and wires two buttons, one that closes the host activity and one that opens
 * HomeActivity.
 */
package com.jaltaro.loseDeal

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.jaltaro.R
import com.jaltaro.home.HomeActivity

class LoseDealFragment : Fragment() {

    companion object {
        fun newInstance() = LoseDealFragment()
    }

    private lateinit var viewModel: LoseDealViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lose_deal_fragment, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LoseDealViewModel::class.java)

        // view!! relies on onActivityCreated running after onCreateView has returned the inflated
        // layout; the back button pops the fragment and then finishes the whole host activity.
        view!!.findViewById<ImageView>(R.id.back_button_lose_deal).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack();
            activity?.finish()
        }

        view!!.findViewById<Button>(R.id.goto_other_deal).setOnClickListener {
            val intent = Intent(context, HomeActivity::class.java)
            // Uses the fragment's context; when the fragment is detached, context is null and the
            // safe call skips startActivity.
            context?.startActivity(intent)
        }
    }

}
