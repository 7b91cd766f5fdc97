/*
 * Lets the user pick an IBAN and ID document images, then submits them for a funding request
 * identified by the intent's funding id. Clicks and picker results go to IdCheckViewModel. Its
 * State is drawn by applyState, and its one-off Effect events are handled by renderState. Effects
 * can open the credit web view, the congrats screen or the error-payment screen. Every path that
 * closes the screen after such a flow sets result code 4 before finishing, so the caller gets the
 * same result whichever way the flow ended.
 */
package com.teltaren.credit.boost.idcheck

import android.content.Context
import android.content.Intent
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import app.util.resolveAttr
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.PathConsumingObserver
import com.google.android.material.snackbar.Snackbar
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.credit.boost.congrats.CongratsActivity
import com.teltaren.credit.boost.congrats.error.ErrorPaymentActivity
import com.teltaren.credit.boost.congrats.error.ErrorPaymentViewModel
import com.teltaren.credit.boost.selectid.SelectIdContract
import com.teltaren.credit.webview.CreditWebViewActivity
import com.teltaren.iban.ibanlist.IbanListContract
import com.teltaren.iban.ibanlist.IbanListViewModel
import app.ui.binding3.ToolbarLayoutBinding2
import app.res.styles.ChoiceDialogBuilder
import app.res.styles.setupToolbarRes
import app.res.styles.showSnackbarText
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.res.AttrRes
import app.res.PrimaryResourceIds
import app.res.StringResources
import util.applyStrikeThrough
import app.util.bitmapToBase64
import app.util.scaleBitmap

class IdCheckActivity : BaseShakeActivity() {
    override fun getScreenName(): String =
        "IdCheck"

    /**
     * The funding id is read lazily from the extra written by createIntent. If the extra is
     * missing, the view model receives 0L.
     */
    private val viewModel: IdCheckViewModel by viewModel {
        parametersOf(intent.getLongExtra(EXTRA_FUNDING_ID, 0L))
    }

    private val binding by lazy {
        ToolbarLayoutBinding2.inflate(layoutInflater)
    }

    /**
     * A null id means the picker returned no selection, so the current IBAN stays as it is.
     */
    private val ibanPickerLauncher = registerForActivityResult(IbanListContract()) { ibanId ->
        if (ibanId != null) viewModel.selectIban(ibanId)
    }
    private val idPickerLauncher = registerForActivityResult(SelectIdContract()) { images ->
        if (images == null) return@registerForActivityResult
        val base64Images = ArrayList<String>()
        for (result in images) {
            // The decoder depends on the API level: ImageDecoder on Android P and later,
            // MediaStore.getBitmap on older versions.
            val image = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(contentResolver, result.uri)
                ImageDecoder.decodeBitmap(source)
            } else {
                MediaStore.Images.Media.getBitmap(contentResolver, result.uri)
            }
            // The images are scaled, encoded and appended one at a time. base64Images therefore
            // keeps the same order and length as images, so index i in both lists refers to the
            // same file.
            base64Images += image.scaleBitmap(1000).bitmapToBase64()
        }
        // The view model gets both the picker results and their encoded forms, matched by index.
        viewModel.onIdFilesSelected(images, base64Images)
    }

    // Result codes sent back by the credit web view
    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 5) {
            viewModel.pollLoanStatus()
        }
        if (result.resultCode == 2 ||
            result.resultCode == 3
        ) {
            setResult(4)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbarRes(
            toolbar = PrimaryResourceIds.toolbar,
            title = StringResources.idCheckTitle,
            showBackButton = true
        )

        // State is observed with the activity's lifecycle, so applyState runs on each new State
        // while the screen is active.
        viewModel.getState().observe(this, ::applyState)
        // PathConsumingObserver delivers navigation events. Only IdCheckViewModel.Effect instances
        // reach renderState, and all other event types are ignored.
        viewModel.getNavigation().observe(this, PathConsumingObserver { event -> if (event is IdCheckViewModel.Effect) renderState(event) })

        binding.label.applyStrikeThrough()
        binding.label.setOnClickListener { openPrivacyPolicy() }
        binding.contentLayout.setOnClickListener { openIbanPicker() }
        binding.layout3.setOnClickListener { openIdPicker() }
        binding.button.setOnClickListener { viewModel.onContinueClicked() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Finish and Retry do the same thing: both ask the view model to submit the documents again.
     * The four navigation effects leave the activity, and the three error effects only show
     * feedback.
     */
    private fun renderState(renderState: IdCheckViewModel.Effect) {
        when (renderState) {
            IdCheckViewModel.Effect.Close -> finish()
            IdCheckViewModel.Effect.Finish -> viewModel.submitDocuments()
            IdCheckViewModel.Effect.Retry -> viewModel.submitDocuments()
            is IdCheckViewModel.Effect.Congrats -> openCongrats(renderState.fundingId)
            is IdCheckViewModel.Effect.Payment -> openCreditWebView(
                renderState.url,
                renderState.data,
                renderState.urlRedirection
            )

            is IdCheckViewModel.Effect.ErrorPayment -> openErrorPayment(renderState.fundingId, renderState.errorType)
            is IdCheckViewModel.Effect.Error -> showErrorSnackbar(
                renderState.messageResId,
                renderState.attempt,
                renderState.maxAttempts
            )

            IdCheckViewModel.Effect.GenericError -> showGenericError()
            IdCheckViewModel.Effect.MaxAttemptsReached -> showExitDialog()
        }
    }

    private fun openPrivacyPolicy() {
        startActivity(BkWebViewActivity.createIntent(this, "", getString(StringResources.privacyPolicyUrl)))
    }

    /**
     * The next screen is started before this one finishes, so the user moves on to it and does not
     * fall back here. Result 4 is set before finish so the caller receives it.
     */
    private fun openCongrats(loanId: Long) {
        startActivity(CongratsActivity.createIntent(this, loanId))
        setResult(4)
        finish()
    }

    private fun openIbanPicker() {
        ibanPickerLauncher.launch(IbanListViewModel.IbanListMode.SELECT)
    }

    private fun openCreditWebView(
        url: String,
        data: String,
        urlRedirection: String
    ) {
        // No result comes straight back from here. The outcome arrives later in intentLauncher's
        // callback, which polls, closes or does nothing depending on the result code.
        val intent = CreditWebViewActivity.newIntentWithData(
            this,
            21,
            url,
            urlRedirection,
            data
        )
        intentLauncher.launch(intent)
    }

    private fun openErrorPayment(
        loanId: Long,
        errorType: ErrorPaymentViewModel.ErrorType
    ) {
        startActivity(ErrorPaymentActivity.createIntent(this, loanId, errorType))
        setResult(4)
        finish()
    }

    private fun openIdPicker() {
        idPickerLauncher.launch()
    }

    /**
     * Both Int values are format arguments for messageRes, filled in order. renderState passes the
     * Error effect's attempt and maxAttempts here, so attempt 2 of 3 yields getString(messageRes,
     * 2, 3).
     */
    private fun showErrorSnackbar(
        messageRes: Int,
        allowedDocType1: Int,
        allowedDocType2: Int
    ) {
        binding.root.showSnackbarText(
            getString(
                messageRes,
                allowedDocType1,
                allowedDocType2
            ),
            Snackbar.LENGTH_LONG,
            null,
            null
        )
    }

    private fun showGenericError() {
        binding.root.showSnackbarText(
            getString(StringResources.genericError),
            Snackbar.LENGTH_LONG,
            null,
            null
        )
    }

    /**
     * The confirm button and dismissal both set result 4 and finish, so the screen closes
     * whichever way the dialog ends.
     */
    private fun showExitDialog() {
        ChoiceDialogBuilder(this)
            .setIconRes(AttrRes.exitDialogIcon)
            .setTitle(StringResources.exitDialogTitle)
            .setMessage(StringResources.exitDialogMessage)
            .setPrimaryButton(StringResources.exitDialogConfirm) {
                setResult(4)
                finish()
                true
            }
            .setOnDismiss {
                setResult(4)
                finish()
                true
            }
            .create()
            .show()
    }

    /**
     * Each group's visibility follows one State flag. This method only reads state and never
     * writes back to the view model.
     */
    private fun applyState(state: IdCheckViewModel.State) {
        binding.secondaryGroup.visibility = if (state.isIbanLoading) VISIBLE else GONE
        binding.titleGroup.visibility = if (state.isIbanIncomplete) VISIBLE else GONE
        binding.group2.visibility = if (state.isIbanComplete) VISIBLE else GONE
        // The IBAN row is clickable only while isIbanInvalid is true. The same rule applies to the
        // ID row through isIdInvalid.
        binding.contentLayout.isEnabled = state.isIbanInvalid
        // The IBAN texts are set only when the IBAN is complete. Otherwise the earlier values stay
        // in place inside the hidden group2.
        if (state.isIbanComplete) {
            binding.text1.text = state.ibanName
            binding.text3.text = state.ibanValue
        }

        binding.group4.visibility = if (state.isIdLoading) VISIBLE else GONE
        binding.group3.visibility = if (state.isIdFilesEmpty) VISIBLE else GONE
        binding.group5.visibility = if (state.hasIdFiles) VISIBLE else GONE
        binding.layout3.isEnabled = state.isIdInvalid
        // Background drawables come from theme attributes through resolveAttr, so the message ids
        // in State must be attribute ids.
        binding.contentLayout.setBackgroundResource(resolveAttr(state.ibanMessageId))
        binding.layout3.setBackgroundResource(resolveAttr(state.idMessageId))
        binding.secondaryLayout.visibility = if (state.isIbanError) VISIBLE else GONE
        binding.layout4.visibility = if (state.isIdError) VISIBLE else GONE
        if (state.hasIdFiles) {
            binding.text6.text = state.idFileNames
        }

        // The divider and progress bar are shown together whenever a request is in progress.
        binding.divider2.visibility = if (state.isInProgress) VISIBLE else GONE
        binding.progressBar2.visibility = if (state.isInProgress) VISIBLE else GONE

        // The continue button is the only way to call onContinueClicked, so canSubmit controls
        // whether submission can start.
        binding.button.isEnabled = state.canSubmit
    }

    companion object Launcher {
        private const val EXTRA_FUNDING_ID = "extra:fundingId"

        /**
         * This is the only place that writes EXTRA_FUNDING_ID, which the viewModel delegate reads
         * back.
         */
        fun createIntent(context: Context, fundingId: Long): Intent {
            return Intent(context, IdCheckActivity::class.java)
                .putExtra(EXTRA_FUNDING_ID, fundingId)
        }
    }
}
