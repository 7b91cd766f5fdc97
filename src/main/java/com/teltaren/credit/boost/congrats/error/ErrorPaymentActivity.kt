/*
 * Shows a payment error for one funding and lets the user act on it. createIntent stores the
 * funding id and the error type name as extras. The view model block reads them back and passes
 * them to the ErrorPaymentViewModel through Koin parameters. State updates set the texts, the
 * progress bar and whether the button is enabled, and a tap sends the current error type back to
 * the view model. Navigation events either open the congratulation screen or close this one.
 */
package com.teltaren.credit.boost.congrats.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.isVisible
import app.res.AttrRes
import app.res.PrimaryResourceIds
import app.res.styles.setupToolbarWithoutTitle
import app.ui.binding3.LoadingStateBinding2
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.PathConsumingObserver
import com.teltaren.credit.boost.congrats.CongratsActivity
import com.teltaren.credit.boost.congrats.error.ErrorPaymentViewModel.ErrorType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Allows the user to retry the loan payment after a payment error
 */
internal class ErrorPaymentActivity : BaseShakeActivity() {

    //region UI Logics
    override fun getScreenName(): String =
        "ErrorPayment"
    //endregion

    //region Members
    private val binding by lazy {
        // Because the binding is lazy, the layout is inflated on first use in onCreate, when
        // layoutInflater is available.
        LoadingStateBinding2.inflate(layoutInflater)
    }
    /**
     * The intent is read when the view model is first accessed. A missing funding id becomes 0,
     * and a missing error type is passed to ErrorType.fromName as an empty name.
     */
    private val viewModel: ErrorPaymentViewModel by viewModel {
        parametersOf(
            intent.getLongExtra(EXTRA_FUNDING_ID, 0L),
            ErrorType.fromName(
                intent.getStringExtra(EXTRA_ERROR_TYPE) ?: ""
            )
        )
    }
    //endregion

    //region Publics
    companion object {
        /**
         * createIntent and the view model block must use the same keys. Renaming either key breaks
         * the hand-off.
         */
        private const val EXTRA_FUNDING_ID = "extra:fundingId"
        private const val EXTRA_ERROR_TYPE = "extra:errorType"

        fun createIntent(
            context: Context,
            fundingId: Long,
            errorType: ErrorType,
        ) = Intent(context, ErrorPaymentActivity::class.java)
            .apply {
                putExtra(EXTRA_FUNDING_ID, fundingId)
                // The error type travels as its enum name and is rebuilt with ErrorType.fromName
                // on the receiving side.
                putExtra(EXTRA_ERROR_TYPE, errorType.name)
            }
    }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before the toolbar setup, which is given a view id from this
        // layout.
        setContentView(binding.root)
        setupToolbarWithoutTitle(PrimaryResourceIds.toolbar, true, backArrow = AttrRes.navigationIcon)

        // Observing with the activity as lifecycle owner means state is only rendered while the
        // screen is active.
        viewModel.getState().observe(this) {
            renderState(it)
        }
        // The cast expects only Event values on the navigation stream, and any other value throws.
        viewModel.getNavigation().observe(this, PathConsumingObserver {
            handleEvent(it as ErrorPaymentViewModel.Event)
        })
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home id is the toolbar's back arrow enabled above, and it simply closes the
            // screen.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
    //endregion
    //endregion


    //region Privates
    private fun renderState(state: ErrorPaymentViewModel.State) {
        binding.messageView.text = getString(state.errorType.titleRes)
        binding.titleView.text = getString(state.errorType.bodyRes)
        binding.actionButton.text = getString(state.errorType.buttonRes)
        binding.progressBar.isVisible = state.isLoading
        // The button is disabled unless the state is idle, and the progress bar shows while
        // loading. This keeps taps from starting a second request mid-flight.
        binding.actionButton.isEnabled = state.isIdle

        // The listener is replaced on every render, so a tap always uses the error type of the
        // latest state.
        binding.actionButton.setOnClickListener {
            viewModel.handleErrorType(state.errorType)
        }
    }

    private fun handleEvent(event: ErrorPaymentViewModel.Event) {
        when (event) {
            is ErrorPaymentViewModel.Event.Congrats -> {
                openCongrats(event.fundingId)
            }

            // Close is a single object matched by equality, while Congrats is matched by type
            // because it carries a funding id.
            ErrorPaymentViewModel.Event.Close -> {
                finish()
            }
        }
    }

    private fun openCongrats(fundingId: Long) {
        startActivity(CongratsActivity.createIntent(this, fundingId))
        // Finishing after the start removes this error screen from the back stack, so going back
        // from the congratulation screen does not return here.
        finish()
    }
    //endregion
}
