/*
 * Shows a recap of a credit line form and lets the user either reopen one section for editing or
 * submit the whole form. `newIntent` stores the tracking info as a parcelable and the form as a
 * Gson JSON string, and the view model delegate reads both back through Koin. The adapter reports
 * taps to the view model, which emits a navigation event; this activity observes it and swaps
 * itself for the matching form screen. Submitting collects the repository flow: a failure opens a
 * stats screen for a result that can trigger a resubmit, and a success records progression and
 * moves on to the summary. Back and the toolbar up arrow both show a finish bottom sheet instead
 * of closing the screen.
 */
package com.teltaren.credit.line.subscribe.formsummary

import app.form.summary.FormSummaryAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import bottomsheet.CLFinishBottomSheet
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.line.stats.CLStatsActivity
import com.teltaren.credit.line.stats.CLStatsViewModel
import com.teltaren.credit.line.subscribe.form.CLFormActivity
import com.teltaren.credit.line.subscribe.form.CLFormViewModel
import com.teltaren.credit.line.subscribe.summary.CLSummaryActivity
import com.google.gson.Gson
import app.creditline.CreditLineForm
import app.creditline.ItemFormSummary
import app.ui.binding3.RecyclerToolbarBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui4.BaseShakeActivity

class CLFormSummaryActivity : BaseShakeActivity() {

    /**
     * Koin resolves this lazily on first access, so the extras are read then; the two parameters
     * must stay in the constructor's order, form first and tracking info second.
     */
    val viewModel: CLFormSummaryViewModel by viewModel {
            parametersOf(
                Gson().fromJson(
                    intent.getStringExtra(EXTRA_CREDIT_LINE_FORM), CreditLineForm::class.java
                ), intent.getParcelableExtra<TrackingInfo>(EXTRA_SOURCE)
            )
    }
    private val binding: RecyclerToolbarBinding by lazy {
        RecyclerToolbarBinding.inflate(layoutInflater)
    }
    private lateinit var adapter: FormSummaryAdapter
    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onResultReceived(it)
    }

    override fun getScreenName(): String = CLFormSummaryActivity::class.simpleName.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        viewModel.trackRecapView("recap")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        adapter = FormSummaryAdapter(viewModel)
        binding.recyclerView.adapter = adapter
        // `summaryItems` rebuilds the sections from the form on every read, so this list is a
        // snapshot taken at creation.
        adapter.submitList(viewModel.summaryItems)
        viewModel.getNavigation().observe(this) {
            onFormSelected(it)
        }
        binding.button.setOnClickListener {
            submitForm()
        }
        // An enabled callback takes every back press, so the screen closes only through the bottom
        // sheet's `onFinish` or through navigation.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showFinishBottomSheet()
            }

        })
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // Sends the up arrow through the dispatcher so it reaches the same bottom sheet callback
        // as the system back.
        android.R.id.home -> { onBackPressedDispatcher.onBackPressed(); true }
        else -> super.onOptionsItemSelected(item)
    }

    private fun onFormSelected(event: ConsumableEvent) {
        // Only `ItemSelection` paths lead anywhere; any other path is ignored.
        when (val path = event.getPath()) {
            is CLFormSummaryViewModel.ItemSelection -> {
                val formType = when (path.itemFormSummary.category) {
                    ItemFormSummary.FormCategory.IDENTITY -> {
                        viewModel.trackFormSelection("identity")
                        CLFormViewModel.FormType.FORM_IDENTITY
                    }
                    ItemFormSummary.FormCategory.INCOME_CHARGE -> {
                        viewModel.trackFormSelection("income & expenses")
                        CLFormViewModel.FormType.FORM_INCOME_CHARGE
                    }
                    ItemFormSummary.FormCategory.JOB -> {
                        viewModel.trackFormSelection("profession")
                        CLFormViewModel.FormType.FORM_JOB
                    }
                    ItemFormSummary.FormCategory.HOME -> {
                        viewModel.trackFormSelection("residence")
                        CLFormViewModel.FormType.FORM_HOME
                    }
                    ItemFormSummary.FormCategory.CONTACT -> {
                        viewModel.trackFormSelection("contact")
                        CLFormViewModel.FormType.FORM_CONTACT
                    }
                }
                // This screen is finished before the form screen starts, so it leaves the back
                // stack; the form screen gets the whole current form and tracking info.
                finish()
                startActivity(
                    CLFormActivity.newIntent(
                        this,
                        viewModel.trackingInfo,
                        viewModel.creditLineForm,
                        formType
                    )
                )
            }
            else -> {}
        }
    }

    private fun submitForm() {
        // The button is hidden while the request runs so it cannot be tapped twice; every emission
        // below brings it back.
        binding.button.isVisible = false
        binding.progress.isVisible = true
        lifecycleScope.launch {
            viewModel.submitCreditLine().collect {
                binding.button.isVisible = true
                binding.progress.isVisible = false
                if (it.isFailure) {
                    // Started for a result so the stats screen's outcome comes back to
                    // `onResultReceived`; the current `retryRequested` value goes along with it.
                    resultLauncher.launch(
                        CLStatsActivity.createIntent(
                            this@CLFormSummaryActivity,
                            CLStatsViewModel.StatsState.NO_NETWORK,
                            viewModel.trackingInfo,
                            2,
                            viewModel.retryRequested
                        )
                    )
                }
                if (it.isSuccess) {
                    // Progression is saved and analytics sent before the summary opens, and
                    // `finish` drops this recap from the back stack.
                    viewModel.completeProgression()
                    startActivity(
                        CLSummaryActivity.createIntent(
                            this@CLFormSummaryActivity,
                            viewModel.trackingInfo,
                            viewModel.creditLineForm
                        )
                    )
                    finish()
                }
            }
        }
    }

    private fun showFinishBottomSheet() {
        val fragmentTag = "fragmentTag:CLFinishBottomSheet"
        // The tag lookup keeps repeated back presses from stacking a second sheet while one is
        // already shown.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            supportFragmentManager.beginTransaction().apply {
                val fragment = CLFinishBottomSheet.newInstance(2)
                // Only the sheet's `onFinish` ends the activity; closing the sheet any other way
                // leaves the recap open.
                fragment.setListener(object : CLFinishBottomSheet.Listener {
                    override fun onFinish() {
                        finish()
                    }
                })
                add(fragment, fragmentTag)
            }.commit()
        }
    }

    private fun onResultReceived(result: ActivityResult) {
        // 0 leaves the form, 1 asks to submit it again
        when (result.resultCode) {
            // 0 is `RESULT_CANCELED`, which is also what arrives when the stats screen closes
            // without setting a result, so that case also leaves the form.
            0 -> finish()
            1 -> {
                // Set before resubmitting so a second failure passes `true` to the stats screen;
                // nothing here resets it.
                viewModel.retryRequested = true
                submitForm()
            }
            else -> {}
        }
    }

    companion object {
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        private const val EXTRA_CREDIT_LINE_FORM = "EXTRA_CREDIT_LINE_FORM"

        /**
         * Both extras are required by the view model delegate; the form travels as a JSON string,
         * so the receiver works on a deserialized copy and the form must be Gson-serializable.
         */
        fun newIntent(context: Context?, trackingInfo: TrackingInfo, creditLineForm: CreditLineForm): Intent =
            Intent(context, CLFormSummaryActivity::class.java).apply {
                putExtra(EXTRA_SOURCE, trackingInfo)
                putExtra(EXTRA_CREDIT_LINE_FORM, Gson().toJson(creditLineForm))
            }
    }
}
