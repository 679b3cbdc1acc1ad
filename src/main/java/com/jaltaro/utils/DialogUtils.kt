/*
 * Builds and shows progress and alert dialogs from one singleton. A single ProgressDialog is kept
 * in shared state, so showProgressDialog does nothing while one is visible, and
 * dismissProgressDialog clears it so the next call can show a new one. Every alert variant starts
 * from getAlertDialogBuilder, which adds a message, a positive button and a negative button only
 * when their values are non-null, and forwards taps to OkListener or CancelListener. The callers
 * then add a text field or list items, create the dialog, show it and return it. The short
 * showAlertDialog overload passes null for the negative button and its listener, so it shows only
 * one button.
 */
package com.jaltaro.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.widget.EditText
import com.jaltaro.R
import com.jaltaro.dpToPx

object DialogUtils {

    /**
     * Shared by all callers; it holds at most the last dialog shown and is reset to null on every
     * dismiss call.
     */
    private var progressDialog: ProgressDialog? = null

    fun showProgressDialog(
        context: Context,
        title: String,
        message: String,
        indeterminate: Boolean
    ) {
        // A dialog that is already visible is kept as it is, so a second call does not update its
        // title or message.
        progressDialog?.let {
            if (it.isShowing) {
                return
            }
        }
        // Passes true for the indeterminate flag in every case, whatever the caller gave.
        progressDialog = ProgressDialog.show(
            context, title, message, true
        )
    }

    fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) {
                // If the wrapped base context is an Activity that is already finishing, dismiss is
                // skipped, but the reference is still cleared below.
                val baseContext = (it.context as ContextWrapper).baseContext
                if (baseContext is Activity) {
                    if (!baseContext.isFinishing) {
                        it.dismiss()
                    }
                } else {
                    it.dismiss()
                }
            }

        }
        // Cleared even when nothing was showing, so the next showProgressDialog always creates a
        // fresh dialog.
        progressDialog = null
    }

    fun showAlertDialog(
        title: String,
        message: String,
        isCancelable: Boolean,
        context: Context,
        positiveBtnText: String,
        negativeBtnText: String?,
        okListener: OkListener,
        cancelListener: CancelListener?
    ): AlertDialog {
        val alertDialog = getAlertDialogBuilder(
            title, message, isCancelable, context, positiveBtnText, negativeBtnText, okListener,
            cancelListener
        )
        val alert = alertDialog.create()
        alert.show()
        return alert
    }

    fun showEditTextAlertDialog(
        title: String,
        message: String,
        isCancelable: Boolean,
        context: Context,
        hint: String,
        positiveBtnText: String,
        negativeBtnText: String?,
        okListener: OkListener,
        cancelListener: CancelListener?
    ): AlertDialog {
        val alertDialog = getAlertDialogBuilder(
            title, message, isCancelable, context, positiveBtnText, negativeBtnText, okListener,
            cancelListener
        )
        val editText = EditText(context, null, R.style.SilverEditText).apply {
            this.hint = hint
            // Padding is 16 dp on the left and bottom and 8 dp on the top and right, converted to
            // pixels by dpToPx.
            setPadding(16.dpToPx(), 8.dpToPx(), 8.dpToPx(), 16.dpToPx())
        }
        alertDialog.setView(editText)
        val alert = alertDialog.create()
        alert.show()
        return alert
    }

    private fun getAlertDialogBuilder(
        title: String,
        message: String?,
        isCancelable: Boolean,
        context: Context,
        positiveBtnText: String?,
        negativeBtnText: String?,
        okListener: OkListener?,
        cancelListener: CancelListener?

    ): AlertDialog.Builder {
        val alertDialog = AlertDialog.Builder(context).apply {
            setTitle(title)
            setCancelable(isCancelable)

            message?.let {
                setMessage(it)
            }

            positiveBtnText?.let {
                // Android dismisses the dialog after a button tap, so each listener only gets the
                // dialog to act on.
                setPositiveButton(it) { dialog, _ ->
                    okListener?.onOkSelected(dialog)
                }
            }
            negativeBtnText?.let {
                setNegativeButton(
                    it
                ) { dialog, _ ->
                    cancelListener?.onCancelSelected(dialog)
                }
            }

        }

        return alertDialog
    }

    fun showAlertDialogWithItems(
        title: String,
        isCancellable: Boolean,
        context: Context,
        cancelBtnText: String,
        cancelListener: CancelListener,
        itemsArrayId: Int,
        itemSelectedListener: ItemSelectedListener?
    ): AlertDialog {
        // Null for the message and the positive text makes the builder skip both, which leaves
        // only the list and a cancel button.
        val alertDialog = getAlertDialogBuilder(
            title, null, isCancellable,
            context, null, cancelBtnText, null, cancelListener
        )
        // itemsArrayId is an array resource id; which is the zero-based index of the tapped
        // item.
        alertDialog.setItems(itemsArrayId, DialogInterface.OnClickListener { _, which ->
            itemSelectedListener?.onItemSelected(which)
        })
        val alert = alertDialog.create()
        alert.show()
        return alert
    }

    fun showAlertDialog(
        title: String,
        message: String,
        isCancelable: Boolean,
        context: Context,
        positiveBtnText: String,
        okListener: OkListener
    ): AlertDialog {
        return showAlertDialog(
            title, message, isCancelable, context, positiveBtnText, null, okListener,
            null
        )
    }

    interface OkListener {
        fun onOkSelected(dialog: DialogInterface)
    }

    interface CancelListener {
        fun onCancelSelected(dialog: DialogInterface)
    }

    interface ItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
