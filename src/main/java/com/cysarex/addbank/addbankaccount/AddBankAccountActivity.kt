/*
 * Runs a multi-step flow for adding or reconnecting a bank account. A ViewModel built from the
 * intent extras drives a ViewPager2 of steps, a stepper, the toolbar and the continue button. Each
 * emitted State is compared field by field with lastState, so each part of the screen changes only
 * when its own field changes. One-off ViewEffects arrive through the navigation stream. Back
 * presses either move the ViewModel back one step or leave the screen, and results returned under
 * ACTIVITY_REQUEST_CODE are turned into error snackbars.
 */
package com.cysarex.addbank.addbankaccount

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import auth.readAccessToken
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.EventObserver
import com.cysarex.utils.ErrorMappingUtils.Code
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkStepper
import com.teltaren.android.designsystem.BkTextButtonUnderline
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import databinding.ReasonDialogBinding
import app.date.KeyboardUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.navigation.AppStrings
import app.navigation.ColorIds
import app.resources.ids.LayoutIds
import com.cysarex.R
import app.resources.ids.ViewIds
import app.res.styles.ChoiceDialogBuilder
import app.res.styles.setupToolbarWithoutTitle
import app.res.styles.showErrorSnackbar
import app.res.styles.showErrorSnackbarWithAction
import app.res.styles.updateToolbarText
import app.util.bindView as bindActivityView
import util.isNotNullOrBlank
import app.views.ItemSelectedListenerAdapter

class AddBankAccountActivity : BaseShakeActivity() {

    private val coordinatorLayout: CoordinatorLayout by bindActivityView(ViewIds.coordinatorLayout)
    private val rootLayout: ConstraintLayout by bindActivityView(ViewIds.rootLayout)
    private val viewPager: ViewPager2 by bindActivityView(ViewIds.viewPager)
    private val continueButton: BkButton by bindActivityView(ViewIds.continueButton)
    private val linkButton: BkTextButtonUnderline by bindActivityView(ViewIds.linkButton)
    private val stepper: BkStepper by bindActivityView(ViewIds.stepper)
    private val spinner: Spinner by bindActivityView(ViewIds.spinner)

    private val group: Group by bindActivityView(ViewIds.group)
    private val imageView: ImageView by bindActivityView(ViewIds.imageView)
    private val titleText: TextView by bindActivityView(ViewIds.titleText)
    /**
     * Lazily read from the intent; it is 0 when the extra is absent, and createIntent always
     * writes a value from 1 to 4.
     */
    private val requestType by lazy { intent.getIntExtra("extra:requestType", 0) }
    /**
     * Null until the first State arrives, so every prevVs?.x comparison in onStateChanged counts
     * as changed for that first State and the whole UI is drawn once.
     */
    private var lastState: AddBankAccountViewModel.State? = null
    private val screenName = "AddBankAccount"

    override fun getScreenName(): String = screenName

    /**
     * Lazy, so the adapter is created on first use in onCreate, after the viewModel delegate can
     * resolve.
     */
    private val adapter by lazy { AddBankAccountAdapter(viewModel) }

    /**
     * Hides the keyboard whenever a new page is selected, so input from the previous step does not
     * keep it open.
     */
    private val pageListener by lazy {
        PageChangeListener { KeyboardUtils.hideKeyboard(viewPager) }
    }

    /**
     * The Koin parameters are passed in this exact order. Missing ids default to 0 and a missing
     * origin defaults to "home". The access token extra is passed to readAccessToken even when it
     * is null.
     */
    private val viewModel: AddBankAccountViewModel by viewModel {
        val bankId: Long = intent.getLongExtra("extra:bankId", 0L)
        val itemId: Long = intent.getLongExtra("extra:itemId", 0L)
        val accessToken = readAccessToken(this@AddBankAccountActivity, intent.getStringExtra("extra:accessToken"))
        val from = intent.getStringExtra("extra:from") ?: "home"
        parametersOf(this@AddBankAccountActivity, bankId, itemId, requestType, accessToken, from)
    }

    companion object {
        const val ACTIVITY_REQUEST_CODE = 8

        /**
         * The request type comes from itemId and the flags. A null itemId gives 1; otherwise
         * reconnect gives 4, update gives 3, and neither gives 2. Reconnect wins when both flags
         * are set: itemId=5, isReconnect=true, isUpdate=true gives 4.
         */
        @JvmOverloads
        @JvmStatic
        fun createIntent(context: Context, bankId: Long,
                         itemId: Long?,
                         from: String = "home",
                         accessToken: String? = null,
                         isReconnect: Boolean = false,
                         isUpdate: Boolean = false): Intent =
            Intent(context, AddBankAccountActivity::class.java).apply {
                putExtra("extra:bankId", bankId)
                putExtra("extra:from", from)
                if (itemId != null) {
                    putExtra("extra:itemId", itemId)
                    putExtra("extra:requestType", when {
                        isReconnect -> 4
                        isUpdate -> 3
                        else -> 2
                    })
                } else {
                    putExtra("extra:requestType", 1)
                }
                // Written even when null, so the extra key is always present.
                putExtra("extra:accessToken", accessToken)
            }

        /**
         * Adapts ViewPager2's page callback to a plain lambda; the position is not passed on.
         */
        class PageChangeListener(
            private val onPageSelected: () -> Unit
        ) : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onPageSelected.invoke()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.addBankAccount)

        setupToolbarWithoutTitle(ViewIds.toolbar, showBackButton = true)
        // The !! throws if the LiveData ever emits null.
        viewModel.getState().observe(this) { onStateChanged(it!!) }
        // EventObserver unwraps each event; events that are not ViewEffect are ignored.
        viewModel.getNavigation().observe(this, EventObserver { (it as? AddBankAccountViewModel.ViewEffect)?.let(::handleEvent) })

        // Swiping is disabled, so pages change only through currentStep in onStateChanged.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = adapter
        continueButton.setOnClickListener { submitAction() }
        linkButton.setOnClickListener { onSkip() }

        // Registered after a one-second delay, so page selections before then, such as the first
        // setCurrentItem, do not hide the keyboard.
        viewPager.postDelayed({ viewPager.registerOnPageChangeCallback(pageListener) }, 1000L)

        // Removes the underline bit from the link button's paint flags.
        linkButton.paintFlags = linkButton.paintFlags - Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onBackPressed() {
        val currentVs = lastState

        // No State yet counts as not the first step, so the back press goes to viewModel.goBack.
        if (currentVs?.isFirstStep == true) {
            // Request type 1: adding a new item
            if (requestType == 1) {
                // When adding a new item, the activity closes only after a reason is confirmed;
                // cancelling the dialog keeps the user on the first step.
                showReasonDialog {
                    viewModel.onProErrorReported(reason = it)
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        } else {
            viewModel.goBack()
        }
    }

    override fun onDestroy() {
        viewPager.unregisterOnPageChangeCallback(pageListener)
        super.onDestroy()
    }

    /**
     * The toolbar's home arrow follows the same step-aware back logic.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        KeyboardUtils.hideKeyboard(this)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ACTIVITY_REQUEST_CODE) {
            handleActivityResult(resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The when lists Dismiss as its only ViewEffect branch.
     */
    private fun handleEvent(viewEffect: AddBankAccountViewModel.ViewEffect) {
        when (viewEffect) {
            AddBankAccountViewModel.ViewEffect.Dismiss -> showReassuranceDialog()
        }
    }

    private fun onStateChanged(currentVs: AddBankAccountViewModel.State) {
        val prevVs = lastState

        // The simulator spinner is set up once per distinct non-null bankId.
        if (prevVs?.bankId != currentVs.bankId && currentVs.bankId != null) {
            setupSpinner(currentVs.bankId)
        }

        if (prevVs?.steps != currentVs.steps && currentVs.steps.isNotEmpty()) {
            adapter.setSteps(currentVs.steps)
            // The stepper total follows the number of steps; an empty list leaves the adapter and
            // the stepper unchanged.
            stepper.setTotalStep(currentVs.steps.size)
        }

        if (prevVs?.currentStep != currentVs.currentStep && currentVs.currentStep != null) {
            // The last step shows the finish string instead of its label. The !! throws if a
            // non-last step has a null label.
            val title = if (currentVs.isLastStep) getString(AppStrings.finish) else currentVs.currentStep.label
            updateToolbarText(ViewIds.toolbar, title = title!!)

            // Step numbers start at 1 and pages start at 0, so step 3 shows page 2.
            viewPager.setCurrentItem(currentVs.currentStepNumber - 1, true)
            stepper.setCurrentStep(currentVs.currentStepNumber)
            // Guarded so that a step number of 0 never asks the adapter to refresh position -1.
            if (currentVs.currentStepNumber > 0) {
                adapter.notifyItemChanged(currentVs.currentStepNumber - 1)
            }
        }

        if(prevVs?.bankName != currentVs.bankName && currentVs.bankName.isNotNullOrBlank()) {
            updateToolbarText(toolbar = ViewIds.toolbar, subtitle = currentVs.bankName)
        }

        if (prevVs?.isLastStep != currentVs.isLastStep) {
            continueButton.setText(if (currentVs.isLastStep) AppStrings.done else AppStrings.continueLabel)
        }

        if (prevVs?.canGoNext != currentVs.canGoNext) {
            continueButton.isEnabled = currentVs.canGoNext
        }

        // true closes the screen and false shows a generic error; null means validation has not
        // finished and is skipped.
        if (prevVs?.proValidationSuccess != currentVs.proValidationSuccess && currentVs.proValidationSuccess != null) {
            handleClose(currentVs.proValidationSuccess)
        }

        // The dialog opens only when showHelp turns from false to true, not on every State that
        // keeps it true.
        if (prevVs?.showHelp != currentVs.showHelp && currentVs.showHelp) {
            showConfirmDialog()
        }

        // Branding swaps the toolbar subtitle for a header group that shows the logo and the bank
        // name. The primary color is applied only when present.
        if (prevVs?.shouldApplyBranding != currentVs.shouldApplyBranding && currentVs.shouldApplyBranding) {
            currentVs.primaryColor?.let {
                continueButton.setButtonColor(it)
            }
            updateToolbarText(toolbar = ViewIds.toolbar, subtitle = "")
            loadImage(currentVs.logoUrl)
            titleText.text = currentVs.bankName
            group.visibility = View.VISIBLE
        }

        lastState = currentVs
    }

    private fun handleClose(value: Boolean) {
        if (value) {
            finish()
        } else {
            coordinatorLayout.showErrorSnackbarWithAction(AppStrings.genericError)
        }
    }

    private fun submitAction() {
        viewModel.goNext()
    }

    private fun onSkip() {
        viewModel.onCloseClicked()
    }

    /**
     * The three known error codes each show their own snackbar and return, so the RESULT_CANCELED
     * check below runs only for other codes or when no data came back. The validation error is
     * anchored to rootLayout; the other two use coordinatorLayout.
     */
    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        if (null != data) {
            when (data.getSerializableExtra("extra:resultError") as Code) {
                Code.ITEM_PASSWORD_INCORRECT -> {
                    coordinatorLayout.showErrorSnackbarWithAction(AppStrings.wrongPasswordError)
                    return
                }

                Code.API_VALIDATION_ERROR -> {
                    rootLayout.showErrorSnackbarWithAction(AppStrings.validationError)
                    return
                }

                Code.API_CONFLICT -> {
                    coordinatorLayout.showErrorSnackbar(AppStrings.conflictError)
                    return
                }

                else -> Unit
            }
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            coordinatorLayout.showErrorSnackbar(AppStrings.unknownError)
        }
    }

    /**
     * Shows a placeholder color while loading and caches the decoded result on disk. clearOnDetach
     * releases the request when imageView leaves the window.
     */
    private fun loadImage(url: String?) {
        val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
        Glide.with(this)
            .load(url)
            .placeholder(ColorIds.placeholder)
            .apply(options)
            .into(imageView)
            .clearOnDetach()

    }

    /**
     * The keyboard is hidden first so that the dialog is not drawn over it.
     */
    private fun showConfirmDialog() {
        KeyboardUtils.hideKeyboard(this)
        ChoiceDialogBuilder(this)
            .setIconRes(ColorIds.dialogIcon)
            .setTitle(AppStrings.confirmTitle)
            .setMessage(AppStrings.confirmMessage)
            .setPrimaryButton(AppStrings.confirmDialogTitle)
            .alignSubtitleStart()
            .create()
            .show()
    }

    /**
     * Radio ids are mapped to reason keys. Confirm is enabled once any radio is checked, and
     * clicking it passes the key of the checked radio to onClick.
     */
    private fun showReasonDialog(onClick: (String) -> Unit) {
        val binding = ReasonDialogBinding.inflate(layoutInflater)

        val reasons = listOf(
            binding.wrongBankRadio.id to "wrong bank",
            binding.credsMissingRadio.id to "creds missing",
            binding.trustRadio.id to "trust",
            binding.timeRadio.id to "time"
        )

        binding.reasonGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.confirmButton.isEnabled = checkedId != RadioGroup.NO_ID
        }

        binding.confirmButton.setOnClickListener {
            // first{} looks up the checked id; the list holds one entry for each of the four
            // radios.
            val key = reasons.first { it.first == binding.reasonGroup.checkedRadioButtonId }.second
            onClick(key)
        }

        AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setView(binding.root)
                .setCancelable(true)
                .create()
                .show()

        // Reported to the ViewModel as soon as the dialog is shown, before any reason is picked.
        viewModel.onHelpClicked()
    }

    /**
     * The tag lookup keeps a repeated Dismiss effect from stacking a second bottom sheet.
     */
    private fun showReassuranceDialog() {
        val lFragmentManager = supportFragmentManager

        if (lFragmentManager.findFragmentByTag("fragmentTag:reassuranceDialog") == null) {
            val fragmentTransaction = lFragmentManager.beginTransaction()
            val dialog = ReassuranceBottomSheet.create()

            fragmentTransaction.add(dialog, "fragmentTag:reassuranceDialog")
            fragmentTransaction.commit()
        }
    }

    /**
     * Only type 408 shows the picker; any other bankId leaves the spinner hidden.
     */
    private fun setupSpinner(type: Long) {
        // The simulator picker is only shown for bank type 408
        if (type != 408L) {
            return
        }

        spinner.visibility = View.VISIBLE

        val items = mutableListOf<String>()
        // Items follow Simulator declaration order, so a spinner position is also the index into
        // Simulator.values().
        items.addAll(AddBankAccountViewModel.Simulator.values().map { it.commonName })
        spinner.adapter = ArrayAdapter(this, LayoutIds.simpleSpinnerItem, items)
        spinner.onItemSelectedListener = object : ItemSelectedListenerAdapter() {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = AddBankAccountViewModel.Simulator.values()[position]
                viewModel.onSimulatorSelected(item)
            }
        }

        // Selects the first simulator by default.
        spinner.setSelection(0)
    }
}
