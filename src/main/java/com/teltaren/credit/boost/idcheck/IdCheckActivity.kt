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
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.PathConsumingObserver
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
import utils.applyStrikeThrough
import utils.bitmapToBase64
import utils.scaleBitmap

class IdCheckActivity : BaseShakeActivity() {
    override fun getScreenName(): String =
        "IdCheck"

    private val viewModel: IdCheckViewModel by viewModel {
        // If the intent has no funding id, the view model gets 0L. Use createIntent so the extra
        // is always set.
        parametersOf(intent.getLongExtra(EXTRA_FUNDING_ID, 0L))
    }

    private val binding by lazy {
        ToolbarLayoutBinding2.inflate(layoutInflater)
    }

    private val ibanPickerLauncher = registerForActivityResult(IbanListContract()) { ibanId ->
        viewModel.onIbanSelected(ibanId)
    }
    private val idPickerLauncher = registerForActivityResult(SelectIdContract()) { images ->
        if (images == null) return@registerForActivityResult
        val base64Images = ArrayList<String>()
        for (result in images) {
            // ImageDecoder only exists from API 28 (P); older devices use the MediaStore bitmap
            // loader.
            val image = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(contentResolver, result.uri)
                ImageDecoder.decodeBitmap(source)
            } else {
                MediaStore.Images.Media.getBitmap(contentResolver, result.uri)
            }
            // Each picked image is scaled with a limit of 1000 and Base64-encoded, so the view
            // model gets text payloads instead of full-size bitmaps.
            base64Images += image.scaleBitmap(1000).bitmapToBase64()
        }
        // The picked images and their encodings go in together in the same order, so index i of
        // one list matches index i of the other.
        viewModel.onIdsSelected(images, base64Images)
    }

    // Result codes sent back by the credit web view
    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 5) {
            viewModel.onIntentResult()
        }
        // Result code 2 or 3 from the web view closes this screen and passes result 4 back to the
        // caller.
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
            titleRes = StringResources.idCheckTitle,
            showBackArrow = true
        )

        // State updates drive every visibility and enabled flag; navigation events go through
        // renderState separately.
        viewModel.state.observe(this, ::applyState)
        viewModel.navigation.observe(this, PathConsumingObserver { event -> renderState(event) })

        binding.privacyPolicy.applyStrikeThrough()
        binding.privacyPolicy.setOnClickListener { viewModel.onPrivacyClicked() }
        binding.contentLayout.setOnClickListener { viewModel.onIbanEditClicked() }
        binding.layout3.setOnClickListener { viewModel.onIdEditClicked() }
        binding.button.setOnClickListener { viewModel.onContinueClicked() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar back arrow closes the screen without setting a result, unlike the exit
        // dialog and success paths.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun renderState(renderState: IdCheckViewModel.Event) {
        when (renderState) {
            IdCheckViewModel.Event.OpenPrivacyPolicy -> openPrivacyPolicy()
            is IdCheckViewModel.Event.OpenCongrats -> openCongrats(renderState.loanId)
            IdCheckViewModel.Event.OpenIbanPicker -> openIbanPicker()
            is IdCheckViewModel.Event.OpenCreditWebView -> openCreditWebView(
                renderState.withDirectDebitActivation,
                renderState.selectedIdMd5,
                renderState.iban
            )

            is IdCheckViewModel.Event.OpenErrorPayment -> openErrorPayment(renderState.loanId, renderState.errorType)
            IdCheckViewModel.Event.OpenIdPicker -> openIdPicker()
            is IdCheckViewModel.Event.ShowErrorSnackbar -> showErrorSnackbar(
                renderState.messageRes,
                renderState.allowedDocType1,
                renderState.allowedDocType2
            )

            IdCheckViewModel.Event.ShowGenericError -> showGenericError()
            IdCheckViewModel.Event.ShowExitDialog -> showExitDialog()
        }
    }

    private fun openPrivacyPolicy() {
        startActivity(BkWebViewActivity.webIntent(this, "", getString(StringResources.privacyPolicyUrl)))
    }

    private fun openCongrats(loanId: Long) {
        startActivity(CongratsActivity.FACTORY.intent(this, loanId))
        // The next screen is started first, then this one returns result 4 and closes, so the
        // caller sees this flow as finished.
        setResult(4)
        finish()
    }

    private fun openIbanPicker() {
        ibanPickerLauncher.launch(IbanListViewModel.IbanListMode.SELECT)
    }

    private fun openCreditWebView(
        withDirectDebitActivation: String,
        selectedIdMd5: String,
        iban: String?
    ) {
        val intent = CreditWebViewActivity.launcher.intent(
            this,
            21,
            withDirectDebitActivation,
            iban,
            selectedIdMd5
        )
        intentLauncher.launch(intent)
    }

    private fun openErrorPayment(
        loanId: Long,
        errorType: ErrorPaymentViewModel.ErrorType
    ) {
        // As with congrats: start the error screen, then report result 4 and close.
        startActivity(ErrorPaymentActivity.intent(this, loanId, errorType))
        setResult(4)
        finish()
    }

    private fun openIdPicker() {
        idPickerLauncher.launch()
    }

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
            )
        )
    }

    private fun showGenericError() {
        binding.root.showSnackbarText(
            getString(StringResources.genericError)
        )
    }

    private fun showExitDialog() {
        ChoiceDialogBuilder(this)
            .setIconRes(AttrRes.exitDialogIcon)
            .setTitle(StringResources.exitDialogTitle)
            .setSubtitle(StringResources.exitDialogMessage)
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

    private fun applyState(state: IdCheckViewModel.State) {
        binding.ibanLoadingGroup.visibility = if (state.isIbanLoading) VISIBLE else GONE
        binding.ibanAddGroup.visibility = if (state.isIbanAddVisible) VISIBLE else GONE
        binding.ibanValueGroup.visibility = if (state.isIbanValueVisible) VISIBLE else GONE
        // The IBAN row stays clickable only when editing is allowed; the click listener in
        // onCreate relies on this.
        binding.contentLayout.isEnabled = state.isIbanEditEnabled
        // The IBAN texts are written only while their group is visible. When the group is hidden,
        // the old text stays in the view.
        if (state.isIbanValueVisible) {
            binding.text1.text = state.ibanName
            binding.text3.text = state.ibanValue
        }

        binding.idLoadingGroup.visibility = if (state.isIdLoading) VISIBLE else GONE
        binding.idEmptyGroup.visibility = if (state.isIdEmptyVisible) VISIBLE else GONE
        binding.idValueGroup.visibility = if (state.isIdValueVisible) VISIBLE else GONE
        binding.layout3.isEnabled = state.isIdEditEnabled
        // Backgrounds are reset on every state update, so error or normal styling always matches
        // the latest state.
        binding.contentLayout.setBackgroundResource(state.ibanEditBackgroundRes)
        binding.layout3.setBackgroundResource(state.idEditBackgroundRes)
        binding.ibanErrorContainer.visibility = if (state.isIbanErrorVisible) VISIBLE else GONE
        binding.idErrorContainer.visibility = if (state.isIdErrorVisible) VISIBLE else GONE
        // The ID text follows the same rule: it is written only while visible.
        if (state.isIdValueVisible) {
            binding.text6.text = state.idValue
        }

        // The overlay and its progress bar always show and hide together.
        binding.idGeneralProgressView.visibility = if (state.isGeneralProgress) VISIBLE else GONE
        binding.idGeneralProgressBar.visibility = if (state.isGeneralProgress) VISIBLE else GONE

        binding.button.isEnabled = state.isContinueEnabled
    }

    /**
     * Build this screen's intent with createIntent so the extra key stays private and its type
     * matches getLongExtra.
     */
    companion object Launcher {
        private const val EXTRA_FUNDING_ID = "extra:fundingId"

        fun createIntent(context: Context, fundingId: Long): Intent {
            return Intent(context, IdCheckActivity::class.java)
                .putExtra(EXTRA_FUNDING_ID, fundingId)
        }
    }
}
