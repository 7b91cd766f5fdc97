package com.cysarex.ui.transfer

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.ui4.BaseDialogActivity
import app.util.bindView as bindActivityView
import com.cysarex.R
import org.koin.android.ext.android.inject

/**
 * Fourth step of the transfer flow: the label sent with the transfer. A non-blank label is stored
 * as the navigator's description, which lets the flow reach the summary.
 */
class TransferLabelActivity : BaseDialogActivity() {

    private val transferNavigator: TransferNavigator by inject()

    private val closeButton by bindActivityView<TextView>(R.id.transfer_label_close)
    private val titleView by bindActivityView<TextView>(R.id.transfer_label_title)
    private val labelField by bindActivityView<EditText>(R.id.transfer_label_field)
    private val nextButton by bindActivityView<TextView>(R.id.transfer_label_next)

    override fun getScreenName(): String = "TransferLabel"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_label)

        closeButton.setText(R.string.transfer_close)
        titleView.setText(R.string.transfer_label_title)
        labelField.setHint(R.string.transfer_label_hint)
        nextButton.setText(R.string.transfer_next)
        labelField.setText(transferNavigator.description)
        closeButton.setOnClickListener { finish() }
        nextButton.setOnClickListener { onNextClick() }
    }

    /**
     * Back returns to the receiver step, which clears the receiver and the label.
     */
    override fun onBackPressed() {
        finish()
        transferNavigator.goToReceiverAccount(this)
    }

    private fun onNextClick() {
        val label = labelField.text.toString().trim()
        if (label.isEmpty()) {
            labelField.error = getString(R.string.transfer_label_empty)
            return
        }
        transferNavigator.description = label
        finish()
        transferNavigator.continueFlow(this)
    }
}
