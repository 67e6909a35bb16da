/*
 * Builds its view in code in onCreate from title, message, btnText and the cancel flag. These must
 * be set before the dialog is first shown, because later changes don't rebuild the view.
 */
package com.galvivo.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A dialog with a title, a message and a button; the cancel button shows unless turned off. The
 * click listener gets true for the button and false for cancel.
 */
class MessageDialog(context: Context) : Dialog(context) {
    var title: String? = null
    var message: String? = null
    var btnText: String? = null
    private var cancelShown = true
    /**
     * While this is null, clicks report nothing, but cancel still dismisses.
     */
    private var clickListener: ((Boolean) -> Unit)? = null

    fun setCancelIsShown(shown: Boolean) {
        cancelShown = shown
    }

    fun setClickListener(listener: (Boolean) -> Unit) {
        clickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setTitle(title)
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(context).apply { text = message })
        if (cancelShown) {
            layout.addView(Button(context).apply {
                setText(android.R.string.cancel)
                // Cancel reports false and then always dismisses the dialog.
                setOnClickListener { clickListener?.invoke(false); dismiss() }
            })
        }
        layout.addView(Button(context).apply {
            text = btnText
            // The main button only reports true. The dialog stays open unless the listener
            // dismisses it.
            setOnClickListener { clickListener?.invoke(true) }
        })
        setContentView(layout)
    }
}
