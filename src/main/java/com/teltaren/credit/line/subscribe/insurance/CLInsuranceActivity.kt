/*
 * Shows the insurance question as a Compose screen and passes each answer to CLInsuranceViewModel,
 * which is built from the form JSON and the tracking info in the intent. Both answers record the
 * choice, open the subscription summary with the updated form and finish this screen. Back instead
 * tracks a quit and reopens the IBAN screen with the form as it was received.
 */
package com.teltaren.credit.line.subscribe.insurance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.creditline.CreditLineForm
import app.credit.products.AppTheme
import app.ui4.BaseShakeActivity
import com.cysarex.R
import com.cysarex.data.repository.tracking.TrackingInfo
import com.google.gson.Gson
import com.teltaren.credit.line.subscribe.iban.CLIbanActivity
import com.teltaren.credit.line.subscribe.summary.CLSummaryActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Asks whether the borrower takes the credit line insurance, then returns to the subscription
 * summary with the answer in the form. Back goes to the IBAN step, keeping the form.
 */
class CLInsuranceActivity : BaseShakeActivity() {

    /**
     * The extra keys are literals that must match the ones read by the view model factory below.
     */
    companion object {
        fun createIntent(context: Context?, trackingInfo: TrackingInfo, creditLineForm: CreditLineForm): Intent =
            Intent(context, CLInsuranceActivity::class.java).apply {
                putExtra("EXTRA_SOURCE", trackingInfo)
                putExtra("EXTRA_CREDIT_LINE_FORM", Gson().toJson(creditLineForm))
            }
    }

    /**
     * The tracking extra is read as any Parcelable and replaced by a new TrackingInfo when absent.
     */
    private val viewModel: CLInsuranceViewModel by viewModel {
        parametersOf(
            Gson().fromJson(intent.getStringExtra("EXTRA_CREDIT_LINE_FORM"), CreditLineForm::class.java),
            intent.getParcelableExtra<Parcelable>("EXTRA_SOURCE") ?: TrackingInfo()
        )
    }

    override fun getScreenName(): String = CLInsuranceActivity::class.simpleName.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed. It takes over back entirely, so the default finish alone never runs.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.trackQuit()
                startActivity(CLIbanActivity.createIntent(this@CLInsuranceActivity, viewModel.trackingInfo, viewModel.creditLineForm))
                finish()
            }
        })
        // Accept is the filled button and decline the outlined one below it. Both go through
        // onAnswer with the matching boolean.
        setContent {
            Column(modifier = Modifier.padding(24.dp)) {
                Text(
                    text = stringResource(R.string.cl_insurance_title),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.headline,
                )
                Text(
                    text = stringResource(R.string.cl_insurance_message),
                    modifier = Modifier.padding(top = 16.dp),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
                Button(onClick = { onAnswer(true) }, modifier = Modifier.fillMaxWidth().padding(top = 32.dp)) {
                    Text(stringResource(R.string.cl_insurance_accept))
                }
                OutlinedButton(onClick = { onAnswer(false) }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                    Text(stringResource(R.string.cl_insurance_decline))
                }
            }
        }
    }

    /**
     * answer runs before the form is put in the next intent, so the summary receives it with the
     * choice already recorded.
     */
    private fun onAnswer(accept: Boolean) {
        viewModel.answer(accept)
        startActivity(CLSummaryActivity.createIntent(this, viewModel.trackingInfo, viewModel.creditLineForm))
        finish()
    }
}
