/*
 * Runs a three-step simulation whose current step lives only in the composition. The amount, the
 * delay choice, the repayment options and the simulated terms live in
 * SimulationEligibilityViewModel and are read as StateFlows. The amount step goes to the delay
 * step only when isLowBothFlags holds. Otherwise, and after the delay step, nextAfterAmount either
 * opens the boost at once or moves to the repayment step. openProduct picks the screen from the
 * view model's checks at the time of the click, and closes this activity only if it started one.
 */
package com.teltaren.credit.eligible.simulation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.repayment.AmountInput
import app.repayment.RepaymentsSection
import app.repayment.receiveLoanSettings
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.boost.launcher.CrediBoostLauncherActivity
import com.teltaren.credit.line.subscribe.context.CLContextActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Loan simulation for a user eligible to several credit products: the amount first, then, for
 * small amounts open to both the boost and the credit line, when the money is needed, then the
 * repayment options with the simulated terms. Confirming opens the product that fits the choice.
 */
class SimulationEligibilityActivity : ComponentActivity() {

    companion object {
        private const val EXTRA_CDP = "extra:isCdp"
        private const val EXTRA_CL = "extra:isCl"
        private const val EXTRA_LOANS = "extra:isLoans"
        private const val EXTRA_FROM = "extra:from"

        fun createIntent(
            context: Context,
            isCdp: Boolean,
            isCl: Boolean,
            isLoans: Boolean,
            trackingInfo: TrackingInfo
        ): Intent = Intent(context, SimulationEligibilityActivity::class.java).apply {
            putExtra(EXTRA_CDP, isCdp)
            putExtra(EXTRA_CL, isCl)
            putExtra(EXTRA_LOANS, isLoans)
            putExtra(EXTRA_FROM, trackingInfo)
        }
    }

    /**
     * Held with remember, not rememberSaveable, so after the activity is recreated the flow
     * restarts at AMOUNT while the view model keeps the typed amount.
     */
    private enum class Step { AMOUNT, TEMPORALITY, REPAYMENT }

    // The flags go in the order the view model's factory reads them: boost, credit line, loans.
    private val viewModel: SimulationEligibilityViewModel by viewModel {
        parametersOf(
            intent.getBooleanExtra(EXTRA_CDP, false),
            intent.getBooleanExtra(EXTRA_CL, false),
            intent.getBooleanExtra(EXTRA_LOANS, false),
            intent.getParcelableExtra<TrackingInfo>(EXTRA_FROM) ?: TrackingInfo()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds the amount with defaultAmountText, the value AmountInput also gets as its minimum,
        // only on first creation, so a recreated activity keeps what the user typed.
        if (savedInstanceState == null) viewModel.updateAmount(viewModel.defaultAmountText())
        setContent {
            var step by remember { mutableStateOf(Step.AMOUNT) }
            val amountText by viewModel.amountText.collectAsStateWithLifecycle()
            val isAmountValid by viewModel.isAmountValid.collectAsStateWithLifecycle()
            val receiveLoan by viewModel.receiveLoan.collectAsStateWithLifecycle()
            val options by viewModel.options.collectAsStateWithLifecycle()
            val simulation by viewModel.simulation.collectAsStateWithLifecycle()

            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                when (step) {
                    // enabled follows isAmountValid, so this step cannot be left with an amount
                    // the view model rejects.
                    Step.AMOUNT -> AmountInput(
                        textAmount = amountText,
                        amountMin = viewModel.defaultAmountText(),
                        amountChoiceList = viewModel.availableAmounts(),
                        enabled = isAmountValid,
                        onClick = {
                            step = if (viewModel.isLowBothFlags()) Step.TEMPORALITY else nextAfterAmount()
                        },
                        onValueChange = viewModel::updateAmount
                    )
                    Step.TEMPORALITY -> receiveLoanSettings(
                        onClick = {
                            viewModel.trackTemporality()
                            step = nextAfterAmount()
                        },
                        delay = receiveLoan,
                        onCheckedChange = viewModel::selectReceiveLoan
                    )
                    // Tracking runs before openProduct, so it is sent even when no product screen
                    // opens.
                    Step.REPAYMENT -> RepaymentsSection(
                        repaymentList = options,
                        onChangeRepayment = viewModel::selectOption,
                        credit = simulation,
                        onClick = {
                            viewModel.trackRepaymentOptions()
                            openProduct()
                        }
                    )
                }
            }
        }
    }

    /**
     * A small amount the boost can lend at once needs no repayment choice: the boost opens
     * straight away.
     */
    private fun nextAfterAmount(): Step =
        if (viewModel.isImmediateAllowed()) {
            // openProduct finishes the activity after starting the boost, so the AMOUNT returned
            // here is set on a screen that is already closing.
            openProduct()
            Step.AMOUNT
        } else {
            Step.REPAYMENT
        }

    /**
     * Example: with isImmediateAllowed false, isInCreditLineRange true and isFundingMode false,
     * the credit line context opens. With isFundingMode true, or an amount outside that range, the
     * else branch returns early.
     */
    private fun openProduct() {
        when {
            viewModel.isImmediateAllowed() -> startActivity(
                CrediBoostLauncherActivity.createIntent(this, viewModel.trackingInfo)
            )
            viewModel.isInCreditLineRange() && !viewModel.isFundingMode() -> startActivity(
                CLContextActivity.createIntent(this, viewModel.trackingInfo)
            )
            // Instalment loans and amounts beyond the credit line have no screen of their own
            // here: the simulated terms shown above are the answer.
            else -> return
        }
        // Reached only after a startActivity; the early return leaves this screen open on the
        // repayment step.
        finish()
    }
}
