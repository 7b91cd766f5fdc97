/*
 * Shows a fixed, dark-themed message and loads no data; the close and OK buttons both just finish
 * the screen.
 */
package com.cysarex.ui.transfer

import android.os.Bundle
import android.widget.TextView
import app.ui4.BaseDialogActivity
import app.util.bindView as bindActivityView
import com.cysarex.R

/**
 * Shown instead of the transfer flow when no account of an enabled bank can send a transfer.
 */
class TransferNotAvailableActivity : BaseDialogActivity() {

    private val closeButton by bindActivityView<TextView>(R.id.transfer_not_available_close)
    private val titleView by bindActivityView<TextView>(R.id.transfer_not_available_title)
    private val messageView by bindActivityView<TextView>(R.id.transfer_not_available_message)
    private val okButton by bindActivityView<TextView>(R.id.transfer_not_available_ok)

    override fun getScreenName(): String = "TransferNotAvailable"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the dark style applies when the window and
        // layout are created.
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_not_available)

        closeButton.setText(R.string.transfer_close)
        titleView.setText(R.string.transfer_not_available_title)
        messageView.setText(R.string.transfer_not_available_message)
        okButton.setText(R.string.transfer_ok)
        closeButton.setOnClickListener { finish() }
        // Neither button sets a result, so a caller waiting for one gets the Activity default,
        // RESULT_CANCELED.
        okButton.setOnClickListener { finish() }
    }
}
