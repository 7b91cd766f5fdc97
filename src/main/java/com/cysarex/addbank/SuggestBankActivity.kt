/*
 * Lets the user type a bank name and send it as a suggestion. onCreate binds the views, wires the
 * button and keyboard submit to submitSuggestion, and logs a screen view. submitSuggestion calls
 * the view model off the main thread and handles the outcome on the main thread. Only a successful
 * result notifies the store and closes the screen; a failure shows a snackbar. The one request in
 * flight is kept so it can be dropped on resubmit or destroy.
 */
package com.cysarex.addbank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.constraintlayout.widget.ConstraintLayout
import banks.SuggestBankViewModel
import base.BaseActivity
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInput
import app.analytics.AnalyticsTracker
import common.DrawableResources
import app.constants2.IdResources
import common.LayoutResources
import app.res.StringResources
import disposables.Disposable
import helpers.ErrorReporter
import helpers.bindView
import keyboard.hideKeyboard
import keyboard.isImeSubmit
import mainthread.AndroidSchedulers
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import schedulers.Schedulers
import app.res.styles.setupToolbar
import app.res.styles.showSnackbar

class SuggestBankActivity : BaseActivity() {

    private fun closeScreen() {
        // Notifies the store before finishing, so it runs only on a successful send and not on
        // back or up navigation.
        store.onSuggestionSent()
        finish()
    }

    private fun setupInput() {
        suggestBankInput.apply {
            // Starts disabled because the field is empty; the listener below re-enables it once
            // any text is typed and disables it again when the text is cleared.
            btnSuggestBank.isEnabled = false
            setMaxLength(MAX_INPUT_LENGTH)
            addOnTextChangedListener { btnSuggestBank.isEnabled = it.isNotEmpty() }
        }
    }

    private fun setupEditorAction() {
        suggestBankInput.setOnEditorActionListener { actionId, event ->
            if (actionId.isImeSubmit(event)) {
                // The enabled check reuses the non-empty rule, so an empty field never submits,
                // while the keyboard is hidden and the action is consumed either way.
                if (btnSuggestBank.isEnabled) submitSuggestion()
                hideKeyboard()
                true
            } else {
                false
            }
        }
    }

    private fun trackScreenView() {
        analytics.track(EVENT_SCREENVIEW)
    }

    private fun showErrorSnackbar() {
        globalView.showSnackbar(StringResources.suggest_bank_error)
    }

    companion object IntentFactory {
        private const val EVENT_SCREENVIEW = "bank_suggestion"
        private const val MAX_INPUT_LENGTH = 60

        fun createIntent(context: Context): Intent =
            Intent(context, SuggestBankActivity::class.java)
    }

    override val screenName = "SuggestBank"

    private val viewModel: SuggestBankViewModel by inject()
    /**
     * Passes this activity as the parameter for building the store.
     */
    private val store: SuggestBankStore by inject { parametersOf(this) }
    private val analytics: AnalyticsTracker by inject()

    private val globalView: ConstraintLayout by bindView(IdResources.global_view)
    private val suggestBankInput: BkTextInput by bindView(IdResources.suggest_bank_input)
    private val btnSuggestBank: BkButton by bindView(IdResources.btn_suggest_bank)

    /**
     * Holds the subscription of the latest suggest call; it is replaced on each submit and
     * released in onDestroy.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutResources.activity_suggest_bank)
        setupToolbar(
            IdResources.suggest_bank_toolbar,
            StringResources.suggest_bank_title,
            true,
            DrawableResources.navigation_icon
        )
        btnSuggestBank.setOnClickListener { submitSuggestion() }

        setupInput()
        setupEditorAction()

        trackScreenView()
    }

    private fun submitSuggestion() {
        val suggestion = suggestBankInput.text

        // Drop any pending request before sending a new suggestion
        disposable?.dispose()
        // Work runs on the io scheduler and results come back on the main thread, which the view
        // updates in the callbacks need.
        disposable = viewModel.suggest(suggestion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A delivered result that is not a success but a failure keeps the screen open
                // with an error.
                if (it.isSuccess()) closeScreen()
                if (it.isFailure()) showErrorSnackbar()
            }, {
                // A stream error shows the same snackbar as a failed result and is also reported.
                showErrorSnackbar()
                ErrorReporter.report(it)
            })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow finishes the screen without calling the store.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Disposed before super so no pending result reaches this activity after it is destroyed.
        disposable?.dispose()
        super.onDestroy()
    }

}
