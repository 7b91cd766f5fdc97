/*
 * Lets the user type the name of a bank and send it through `BankRepository.reportBank`. On
 * success it opens `SuggestionSuccessActivity` and closes itself. On failure it shows a snackbar
 * on the root layout. The submit button stays disabled while the input is empty, and the
 * keyboard's done action submits only when that button is enabled. A tracking event is sent once,
 * when the screen is created.
 */
package com.cysarex.addbank.suggest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.cysarex.data.repository.BankRepository
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInput
import android.graphics.drawable.ColorDrawable
import app.date.KeyboardUtils.hideKeyboard
import keyboard.isImeActionDone
import kotlinx.coroutines.launch
import app.navigation.AppStrings
import app.navigation.ColorIds
import app.navigation.FlowTracker
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds
import org.koin.android.ext.android.inject
import app.res.styles.setupToolbarRes
import app.res.styles.showSnackbar
import app.ui4.BaseShakeActivity
import app.util.bindView as bindActivityView

class SuggestBankActivity : BaseShakeActivity() {
    /**
     * Returned by `getScreenName` for the base activity.
     */
    private val screenName = "SuggestBank"

    private val repository: BankRepository by inject()
    private val tracker: FlowTracker by inject()

    private val root: ConstraintLayout by bindActivityView(ViewIds.suggestBankRoot)
    private val input: BkTextInput by bindActivityView(ViewIds.suggestBankInput)
    private val submitButton: BkButton by bindActivityView(ViewIds.suggestBankButton)

    override fun getScreenName(): String = screenName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the setup calls below, because the bound views are looked up by id in
        // this layout.
        setContentView(LayoutIds.suggestBank)
        setupToolbarRes(
            toolbar = ViewIds.suggestBankToolbar,
            title = AppStrings.suggestBankTitle,
            showBackButton = true,
            action = { setBackgroundDrawable(ColorDrawable(getColor(ColorIds.toolbarBackground))) }
        )

        submitButton.setOnClickListener { submitSuggestion() }

        // Runs after the click listener is set but disables the button before the user can type.
        setupInput()
        bindInputActions()
        trackScreenView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // `android.R.id.home` is the toolbar back arrow enabled by `showBackButton`, and it closes
        // the screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun submitSuggestion() {
        // The text is read when the submit happens, not when the input changes.
        val bankName = input.text
        lifecycleScope.launch {
            // Each result emitted by the flow is checked separately, so a success opens the next
            // screen and a failure only shows the snackbar; the collection runs in
            // `lifecycleScope` and stops when the activity is destroyed.
            repository.reportBank(bankName).collect {
                if (it.isSuccess) openSuccessScreen()
                if (it.isFailure) showError()
            }
        }
    }

    private fun showError() {
        root.showSnackbar(
            snackbarText = AppStrings.suggestBankError
        )
    }

    private fun openSuccessScreen() {
        startActivity(SuggestionSuccessActivity.createIntent(this))
        // Finishing here means going back from the success screen skips this form.
        finish()
    }

    private fun trackScreenView() {
        tracker.track("bank_suggestion", "")
    }

    private fun setupInput() {
        submitButton.isEnabled = false
        // Input is capped at 60 characters.
        input.setMaxLength(60)
        input.onTextChanged { text ->
            submitButton.isEnabled = text.length > 0
        }
    }

    private fun bindInputActions() {
        input.setOnEditorActionListener { _, actionId, keyEvent ->
            if (isImeActionDone(actionId, keyEvent)) {
                // The same enabled check as the button keeps an empty name from being sent from
                // the keyboard. The keyboard hides either way, and returning true consumes the
                // done action.
                if (submitButton.isEnabled) submitSuggestion()
                hideKeyboard(this)
                true
            } else {
                // Other editor actions return false, so default handling still runs.
                false
            }
        }
    }

    companion object {
        fun createIntent(context: Context) =
            Intent(context, SuggestBankActivity::class.java)
    }
}
