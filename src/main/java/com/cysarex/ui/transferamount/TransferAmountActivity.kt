package com.cysarex.ui.transferamount

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.ui4.BaseDialogActivity
import app.util.bindView as bindActivityView
import com.cysarex.R
import com.cysarex.ui.transfer.TransferNavigator
import org.koin.android.ext.android.inject

/**
 * First step of the transfer flow: the amount to send. A positive amount is stored on the
 * navigator, which then opens the sender account step.
 */
class TransferAmountActivity : BaseDialogActivity() {

    private val transferNavigator: TransferNavigator by inject()

    private val closeButton by bindActivityView<TextView>(R.id.transfer_amount_close)
    private val titleView by bindActivityView<TextView>(R.id.transfer_amount_title)
    private val amountField by bindActivityView<EditText>(R.id.transfer_amount_field)
    private val nextButton by bindActivityView<TextView>(R.id.transfer_amount_next)

    override fun getScreenName(): String = "TransferAmount"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_amount)

        closeButton.setText(R.string.transfer_close)
        titleView.setText(R.string.transfer_amount_title)
        amountField.setHint(R.string.transfer_amount_hint)
        nextButton.setText(R.string.transfer_next)
        closeButton.setOnClickListener { finish() }
        nextButton.setOnClickListener { onNextClick() }
    }

    private fun onNextClick() {
        // Accepts a comma as the decimal separator, as typed on French keyboards.
        val amount = amountField.text.toString().trim().replace(',', '.').toFloatOrNull()
        if (amount == null || amount <= 0f) {
            amountField.error = getString(R.string.transfer_amount_invalid)
            return
        }
        transferNavigator.amount = amount
        finish()
        transferNavigator.goToSenderAccount(this)
    }
}
