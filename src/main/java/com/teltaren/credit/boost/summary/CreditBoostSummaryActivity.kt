/*
 * Shows the credit boost recap from values passed as extras, which the Koin factory hands to
 * CreditSummaryViewModel to build the State the page draws. The buttons call the view model, which
 * answers with a CreditSummaryEvent on its navigation stream, and onEvent turns each event into a
 * screen change. Confirming goes through idCheckLauncher. When the identity check ends with code
 * 4, its callback closes this screen with the same code.
 */
package com.teltaren.credit.boost.summary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringResources
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.credit.boost.form.CreditFormActivity
import com.teltaren.credit.boost.form.CreditFormViewModel
import com.teltaren.credit.boost.idcheck.IdCheckActivity
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Recap of the credit boost before the identity check: amount, fees, transfer delay and the
 * borrower's data. Confirming opens the identity check; when that screen closes the flow with
 * result code 4, this screen passes the code on to the schedule screen and closes too.
 */
class CreditBoostSummaryActivity : BaseShakeActivity() {

    /**
     * Parameters go in the order the view model's factory reads them. Missing extras do not fail
     * here: amount and fees become "", the funding id becomes 0, the type is whatever
     * FundingType.fromName gives for "", and the user data and tracking info stay null.
     */
    private val viewModel: CreditSummaryViewModel by viewModel {
        parametersOf(
            intent.getStringExtra(EXTRA_AMOUNT) ?: "",
            intent.getStringExtra(EXTRA_FEES) ?: "",
            intent.getLongExtra(EXTRA_FUNDING_ID, 0L),
            CreditScheduleViewModel.FundingType.fromName(intent.getStringExtra(EXTRA_FUNDING_TYPE) ?: ""),
            intent.getParcelableExtra<CreditFormViewModel.FormUserData>(EXTRA_USER_DATA),
            intent.getParcelableExtra<TrackingInfo>(EXTRA_FROM)
        )
    }

    /**
     * Registered as a property initializer, so it is in place before the activity starts, as
     * registerForActivityResult requires. Only code 4 is acted on; any other result, including a
     * plain Back, leaves the recap open.
     */
    private val idCheckLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 4) {
                // Passing 4 on lets the screen that opened this one see the same code.
                setResult(4)
                finish()
            }
        }

    override fun getScreenName() = "CreditSummary"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.getState().observeAsState(CreditSummaryViewModel.State())
            SummaryContent(state)
        }
        viewModel.getNavigation().observe(this, PathConsumingObserver {
            onEvent(it as CreditSummaryViewModel.CreditSummaryEvent)
        })
    }

    /**
     * Webview events carry a string resource id, which getString resolves before it goes to the
     * web view.
     */
    private fun onEvent(event: CreditSummaryViewModel.CreditSummaryEvent) = when (event) {
        is CreditSummaryViewModel.CreditSummaryEvent.Confirmed ->
            idCheckLauncher.launch(IdCheckActivity.createIntent(this, event.fundingId))
        is CreditSummaryViewModel.CreditSummaryEvent.Edit -> {
            // Editing restarts the form with the event's first name and tracking info, and closes
            // the recap, so the user comes back through the form rather than to this screen.
            startActivity(CreditFormActivity.buildIntent(this, event.firstName, event.trackingInfo))
            finish()
        }
        is CreditSummaryViewModel.CreditSummaryEvent.Webview ->
            startActivity(BkWebViewActivity.createIntent(this, getString(event.url)))
    }

    @Composable
    private fun SummaryContent(state: CreditSummaryViewModel.State) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Text(stringResource(StringResources.funding_summary_title))
            Text(state.amount, modifier = Modifier.padding(top = 16.dp))
            Text(state.fees)
            // A timeBeforeTransfer of 0 stands for no resource, so the line is left out instead of
            // calling stringResource(0).
            if (state.timeBeforeTransfer != 0) Text(stringResource(state.timeBeforeTransfer))
            Text("${state.firstName} ${state.lastName}", modifier = Modifier.padding(top = 16.dp))
            Text(state.birthDate)
            Text(state.birthPlace)
            Text(state.address)
            Text(state.email)
            Text(state.phone)
            TextButton(onClick = viewModel::editPersonalData) {
                Text(stringResource(StringResources.editDescription))
            }
            TextButton(onClick = viewModel::openWebview) {
                Text(stringResource(StringResources.summaryLabel))
            }
            Button(onClick = viewModel::confirmFunding, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(StringResources.confirmButton))
            }
        }
    }

    companion object {
        private const val EXTRA_AMOUNT = "extra:amount"
        private const val EXTRA_FEES = "extra:fees"
        private const val EXTRA_FUNDING_ID = "extra:fundingId"
        private const val EXTRA_FUNDING_TYPE = "extra:fundingType"
        private const val EXTRA_USER_DATA = "extra:userData"
        private const val EXTRA_FROM = "extra:from"

        fun newIntent(
            context: Context,
            amount: String,
            fees: String,
            fundingId: Long,
            fundingType: CreditScheduleViewModel.FundingType,
            userData: CreditFormViewModel.FormUserData,
            from: TrackingInfo
        ): Intent = Intent(context, CreditBoostSummaryActivity::class.java).apply {
            putExtra(EXTRA_AMOUNT, amount)
            putExtra(EXTRA_FEES, fees)
            putExtra(EXTRA_FUNDING_ID, fundingId)
            // The funding type travels as its name and is read back with FundingType.fromName.
            putExtra(EXTRA_FUNDING_TYPE, fundingType.name)
            putExtra(EXTRA_USER_DATA, userData)
            putExtra(EXTRA_FROM, from)
        }
    }
}
