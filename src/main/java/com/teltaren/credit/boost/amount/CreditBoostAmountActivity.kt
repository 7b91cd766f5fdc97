/*
 * Shows a screen where the user enters a credit amount in euros and asks for a loan of that
 * amount. The launch intent's extras go to CreditAmountViewModel when it is created. Every text
 * edit pushes the typed amount to the view model, and each State it emits is drawn by render. The
 * button, or the keyboard's Done action, calls requestMiniLoan. The view model's Schedule
 * navigation event then opens the schedule screen, which can close this screen as well by
 * returning result code 4.
 */
package com.teltaren.credit.boost.amount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import app.ui4.BaseShakeActivity
import app.ui.binding3.FormToolbarBinding
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.boost.form.CreditFormViewModel
import com.teltaren.credit.boost.schedule.CreditBoostScheduleActivity
import java.math.BigDecimal
import app.date.KeyboardUtils
import money.Amount
import money.Currency
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.res.MinorResourceIds
import app.res.PrimaryResourceIds
import app.res.StringResources
import app.res.styles.setupToolbarRes

class CreditBoostAmountActivity : BaseShakeActivity() {

    /**
     * The argument order here is the order the view model receives its parameters in. Missing
     * extras become 0 or null, and the Int amount is wrapped in EUR, so an extra of 150 becomes
     * 150 EUR.
     */
    private val viewModel: CreditAmountViewModel by viewModel {
        parametersOf(
            Amount(BigDecimal.valueOf(intent.getIntExtra(EXTRA_AMOUNT, 0).toLong()), Currency.EUR_CURRENCY),
            intent.getLongExtra(EXTRA_FUNDING_ID, 0L),
            intent.getIntExtra(EXTRA_DELAY_NEXT_CREDIT, 0),
            intent.getParcelableExtra<CreditFormViewModel.FormUserData>(EXTRA_USER_DATA),
            intent.getParcelableExtra<TrackingInfo>(EXTRA_FROM)
        )
    }

    private val binding by lazy { FormToolbarBinding.inflate(layoutInflater) }

    /**
     * render compares against this previous state so it only overwrites the input field when the
     * amount really changes.
     */
    private var lastState: CreditAmountViewModel.State? = null

    /**
     * This is registered as a property initializer because registerForActivityResult has to be
     * called before the activity reaches the started state.
     */
    private val scheduleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // the schedule screen returns result code 4 when this screen has to close too
            if (it.resultCode == 4) {
                finish()
            }
        }

    override fun getScreenName(): String = "CreditAmount"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbarRes(
            binding.toolbar.id,
            StringResources.amountTitle,
            true
        )

        viewModel.getState().observe(this) {
            render(it)
        }

        viewModel.getNavigation().observe(
            this,
            PathConsumingObserver {
                renderAction(it as CreditAmountViewModel.Destination)
            }
        )

        KeyboardUtils.showKeyboard(binding.inputField)
        // Empty or non-numeric text is sent as 0, so clearing the field calls setAmount(0).
        binding.inputField.addTextChangedListener(
            afterTextChanged = {
                viewModel.setAmount(it?.toString()?.toIntOrNull() ?: 0)
            }
        )
        binding.button.setOnClickListener {
            viewModel.requestMiniLoan(binding.inputField.text.toString().toInt())
        }
        // Done only clicks the button while it is enabled, so it follows the same path as a tap.
        // Returning false leaves other actions to the system.
        binding.inputField.setOnEditorActionListener { _, actionId, event ->
            if (KeyboardUtils.isDone(actionId, event) && binding.button.isEnabled) {
                binding.button.performClick()
                true
            } else {
                false
            }
        }
    }

    private fun render(state: CreditAmountViewModel.State) = with (binding) {
        state.formattedAmount?.let { nameText.setText(getString(StringResources.amountInfoFormat, it)) }
        // This runs after the formatted amount is set, so the unavailable text replaces it
        // whenever the minimum balance is missing.
        if (!state.hasMinimumBalance) {
            nameText.setText(getString(StringResources.amountUnavailableText))
        }
        // The notice group appears only for a positive delay. The delay is passed both as the
        // plural quantity and as the format argument, so 3 picks the plural form for "3".
        group.isVisible = state.delayNextCredit > 0
        if (group.isVisible) {
            hintText.setText(resources.getQuantityString(MinorResourceIds.timeNoticeDays, state.delayNextCredit, state.delayNextCredit))
        }
        // Text the user types comes back from the view model with the same amount, so the field is
        // not rewritten and the cursor is not reset. A zero amount is never written, so a cleared
        // field stays empty. The selection is moved to the end so the cursor sits after the last
        // digit.
        if (lastState?.amount != state.amount && state.amount != 0) {
            val amount = state.amount.toString()
            inputField.setText(amount)
            inputField.setSelection(amount.length)
        }
        button.isEnabled = state.isValid
        lastState = state
    }

    /**
     * This when must cover every Destination, and Schedule is the only case handled.
     */
    private fun renderAction(action: CreditAmountViewModel.Destination) = when (action) {
        is CreditAmountViewModel.Destination.Schedule -> openSchedule(action)
    }

    private fun openSchedule(action: CreditAmountViewModel.Destination.Schedule) {
        scheduleLauncher.launch(
            CreditBoostScheduleActivity.newIntent(
                this,
                action.amount,
                action.maxAmount,
                action.fundingId,
                action.userData,
                action.delayNextCredit,
                action.trackingInfo
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // The keyboard opens again on every resume, for example when coming back from the schedule
        // screen.
        KeyboardUtils.showKeyboard(binding.inputField)
    }

    companion object {

        private const val EXTRA_AMOUNT = "extra:amount"
        private const val EXTRA_USER_DATA = "extra:userData"
        private const val EXTRA_FUNDING_ID = "extra:fundingId"
        private const val EXTRA_FROM = "extra:from"
        private const val EXTRA_DELAY_NEXT_CREDIT = "extra:delayNextCredit"

        /**
         * These keys must match the ones read in the viewModel initializer. The amount is stored
         * as an Int and read back with getIntExtra.
         */
        fun createIntent(
            context: Context,
            amount: Int,
            fundingId: Long,
            delayNextCredit: Int,
            userData: CreditFormViewModel.FormUserData,
            trackingInfo: TrackingInfo
        ) = Intent(context, CreditBoostAmountActivity::class.java).apply {
            putExtra(EXTRA_AMOUNT, amount)
            putExtra(EXTRA_FUNDING_ID, fundingId)
            putExtra(EXTRA_DELAY_NEXT_CREDIT, delayNextCredit)
            putExtra(EXTRA_USER_DATA, userData)
            putExtra(EXTRA_FROM, trackingInfo)
        }
    }
}
