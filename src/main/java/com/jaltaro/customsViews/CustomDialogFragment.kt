/*
 * Shows a dialog whose kind comes from an integer type and an optional pid, both passed in the
 * arguments bundle that newInstance builds. onCreate reads that bundle into dialogType and pid and
 * keeps the hosting activity. onCreateDialog removes the window title and picks a title text by
 * type. onResume then sizes the window to 98% of the display width at full height, centered. The
 * view hooks branch on the same type but return no view and do no work for either list type.
 */
package com.jaltaro.customsViews

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import com.jaltaro.COMMENT_LIST
import com.jaltaro.HYPE_LIST

class CustomDialogFragment : DialogFragment() {


    /**
     * Stays -1 when the fragment was created without an arguments bundle.
     */
    var dialogType: Int = -1

    var pid: String? = null

    // Getter renamed so it does not clash with Fragment.getContext()
    @get:JvmName("getContext_2")
    lateinit var context: Activity


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            dialogType = arguments.getInt(ARG_TYPE)
            pid = arguments.getString(ARG_PID)
            // Assigned only when arguments exist; because it is lateinit, reading it before this
            // point throws UninitializedPropertyAccessException.
            context = activity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Neither list type supplies a content view, so the dialog shows no content view
        return when (dialogType) {
            HYPE_LIST -> null
            COMMENT_LIST -> null
            else -> null
        }


    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        when (dialogType) {
            HYPE_LIST -> {
            }
            COMMENT_LIST -> {
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestWindowFeature has to run before the dialog's content is set, which is why it
        // comes right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        when (dialogType) {
            HYPE_LIST -> dialog.setTitle("Hypes")
            COMMENT_LIST -> dialog.setTitle("Comments")

        }
        return dialog
    }

    /**
     * Sizing is done here because the dialog and its window exist by the time onResume runs; on a
     * display 1080 pixels wide the width is (1080 * 0.98).toInt() = 1058.
     */
    override fun onResume() {
        super.onResume()


        val window = dialog.getWindow()
        val size = Point()
        val windowManager = window!!.windowManager
        windowManager.defaultDisplay.getSize(size)

        // set dialog to 98% of screen width and let the height fill the screen
        val width = (size.x * 0.98).toInt()
        window.setLayout(width, LinearLayout.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.CENTER)

    }

    companion object {
        private var ARG_TYPE = "type"
        private var ARG_PID = "pid"

        /**
         * Puts type and pid in the arguments bundle, which the framework keeps when it recreates
         * the fragment, so onCreate can read them again.
         */
        fun newInstance(type: Int, pid: String?): CustomDialogFragment {
            val fragment = CustomDialogFragment()
            val args = Bundle()
            args.putInt(ARG_TYPE, type)
            args.putString(ARG_PID, pid)
            fragment.arguments = args
            return fragment
        }
    }


}
