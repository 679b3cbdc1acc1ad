/*
 * Shows a contact form as an overlay fragment with name, email and message fields, a five-face
 * rating row and a back arrow. Once the view exists, it raises the overlay, blocks touches from
 * passing through it, fills name and email from the stored user unless hosted by the onboarding
 * activity, and wires every click handler. Sending checks the name, then the email, then the
 * message, and on success only shows a toast.
 */
package com.jaltaro.profile.contactus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.dpToPx
import com.jaltaro.isValidEmail

class ContactUsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.contact_us_fragment, container, false)
    }

    companion object {
        fun newInstance(): ContactUsFragment = ContactUsFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Raised by 24dp so it draws above its siblings in the same container.
        ViewCompat.setElevation(view, dpToPx(24));
        // Consume all touches so they don't reach the views underneath this overlay
        view.setOnTouchListener { v, event -> true }
        // Matches the host activity's class name as a string, so renaming that activity would
        // silently turn the prefill back on there.
        if (context?.javaClass?.simpleName != "OnBoardingActivity") {
            val user = AppPreferencesHelper().localUser
            user.name?.let { v ->
                requireView().findViewById<EditText>(R.id.edt_name).setText(v)
            }
            user.email?.let { v ->
                requireView().findViewById<EditText>(R.id.edt_email).setText(v)
            }
        }
        requireView().findViewById<Button>(R.id.send_button).setOnClickListener {
            val strName = requireView().findViewById<EditText>(R.id.edt_name).text.toString().trim()
            val strEmail =
                requireView().findViewById<EditText>(R.id.edt_email).text.toString().trim()
            val strMessage =
                requireView().findViewById<EditText>(R.id.message_text).text.toString().trim()
            // Checks stop at the first failure: an empty name leaves email and message unchecked,
            // and an invalid email leaves the message unchecked with no error set in this handler.
            if (strName.isEmpty()) {
                requireView().findViewById<EditText>(R.id.edt_name).error = getString(R.string.required)
            } else if (isValidEmail(requireView().findViewById<EditText>(R.id.edt_email))) {
                if (strMessage.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.message_text).error = getString(R.string.required)
                } else {
                    // The entered text isn't used beyond this point in the handler.
                    App.instance.showToast(getString(R.string.sended))
                }
            }
        }
        // Each face only changes the label text; no rating value is kept.
        requireView().findViewById<ImageView>(R.id.smiley_1).setOnClickListener {
            requireView().findViewById<TextView>(R.id.smiley_text).text = "Excellent"
        }
        requireView().findViewById<ImageView>(R.id.smiley_2).setOnClickListener {
            requireView().findViewById<TextView>(R.id.smiley_text).text = "Very Good"
        }
        requireView().findViewById<ImageView>(R.id.smiley_3).setOnClickListener {
            requireView().findViewById<TextView>(R.id.smiley_text).text = "Good"
        }
        requireView().findViewById<ImageView>(R.id.smiley_4).setOnClickListener {
            requireView().findViewById<TextView>(R.id.smiley_text).text = "Bad"
        }
        requireView().findViewById<ImageView>(R.id.smiley_5).setOnClickListener {
            requireView().findViewById<TextView>(R.id.smiley_text).text = "Very Bad"
        }
        requireView().findViewById<ImageView>(R.id.back_button_arrow).setOnClickListener {
            // Does nothing once the fragment is detached, because activity is then null.
            activity?.supportFragmentManager?.popBackStack()
        }
    }
}
