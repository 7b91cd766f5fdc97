/*
 * Fills the texts of a dialog-themed screen in code and offers close or start. Start writes two
 * flags to the service locator's settings store before handing over to the transfer navigator.
 */
package com.cysarex.ui.transfer

import android.os.Bundle
import android.widget.TextView
import app.data.result.ServiceLocator
import app.ui4.BaseDialogActivity
import app.util.bindView as bindActivityView
import com.cysarex.R
import org.koin.android.ext.android.inject

/**
 * Last screen of the transfer discovery: tells that transfers are confirmed with the app's pin
 * code. Going on turns transfers on and starts the flow at the amount step.
 */
class InfoPincodeActivity : BaseDialogActivity() {

    private val transferNavigator: TransferNavigator by inject()

    private val closeButton by bindActivityView<TextView>(R.id.info_pincode_close)
    private val titleView by bindActivityView<TextView>(R.id.info_pincode_title)
    private val messageView by bindActivityView<TextView>(R.id.info_pincode_message)
    private val startButton by bindActivityView<TextView>(R.id.info_pincode_start)

    override fun getScreenName(): String = "InfoPincode"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the views inflated by setContentView take
        // it.
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_info_pincode)

        closeButton.setText(R.string.transfer_close)
        titleView.setText(R.string.info_pincode_title)
        messageView.setText(R.string.info_pincode_message)
        startButton.setText(R.string.info_pincode_start)
        closeButton.setOnClickListener { finish() }
        startButton.setOnClickListener { onStartClick() }
    }

    private fun onStartClick() {
        val settingsStore = ServiceLocator.getInstance().settingsStore
        // Both flags are written before startFlow runs, so they are already stored when the flow's
        // first screen opens.
        settingsStore.setTransferActivated(true)
        settingsStore.setDiscoverRequired(false)
        finish()
        transferNavigator.startFlow(this)
        // Called after startFlow has started an activity, so the slide animation applies to that
        // transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
