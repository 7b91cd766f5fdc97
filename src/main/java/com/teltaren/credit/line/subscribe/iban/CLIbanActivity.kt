/*
 * Runs the IBAN step of a credit line subscription. The screen takes a CreditLineForm, carried as
 * a Gson JSON string extra, and a TrackingInfo from its intent, hands them to CLIbanViewModel, and
 * shows whichever Iban the view model's state holds. Tapping the first layout opens an IBAN list
 * in select mode, and the id it returns is passed back to the view model. Continue writes the
 * selected id into the form and opens the insurance step. Back or up clears acceptInsurance and
 * opens the summary step. Both paths finish this activity.
 */
package com.teltaren.credit.line.subscribe.iban

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import com.cysarex.addbank.highlighted.HighlightedBankListActivity
import com.cysarex.data.entity.Iban
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.line.subscribe.insurance.CLInsuranceActivity
import com.teltaren.credit.line.subscribe.summary.CLSummaryActivity
import com.teltaren.iban.ibanlist.IbanListContract
import com.teltaren.iban.ibanlist.IbanListViewModel.IbanListMode
import com.google.gson.Gson
import app.creditline.CreditLineForm
import app.res.StringResources
import app.ui.binding3.HeaderDetailBinding
import app.ui4.BaseShakeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CLIbanActivity : BaseShakeActivity() {

    companion object Launcher {
        /**
         * The form is serialized to JSON so that it can travel as a string extra. The viewModel
         * delegate below parses it back with the same class.
         */
        fun createIntent(context: Context?, trackingInfo: TrackingInfo, form: CreditLineForm?): Intent {
            return Intent(context, CLIbanActivity::class.java).apply {
                putExtra("EXTRA_SOURCE", trackingInfo)
                putExtra("EXTRA_CREDIT_LINE_FORM", Gson().toJson(form))
            }
        }
    }

    /**
     * The parameters are built from the intent only when viewModel is first read, which happens in
     * onCreate. They must stay in constructor order: form first, then tracking info.
     */
    internal val viewModel by viewModel<CLIbanViewModel> {
        parametersOf(
            Gson().fromJson(intent.getStringExtra("EXTRA_CREDIT_LINE_FORM"), CreditLineForm::class.java),
            intent.getParcelableExtra<TrackingInfo>("EXTRA_SOURCE")
        )
    }

    private val binding by lazy {
        HeaderDetailBinding.inflate(layoutInflater)
    }

    override fun getScreenName() = CLIbanActivity::class.simpleName ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.trackViewed()

        // Check if the ibanId has been set
        viewModel.creditLineForm.optionBankForm.ibanId?.let { viewModel.selectIbanById(it) }
        // This always starts a fresh collection. When an ibanId was already set, the call above
        // has started one too, and this call cancels and replaces it.
        viewModel.loadIbans()

        viewModel.getState().observe(this) { updateIbanViews(it) }

        // The launcher is registered in onCreate, before the activity starts. A null result, where
        // the list closes without a choice, leaves the selection unchanged.
        val resultRegisterActivity = registerForActivityResult(IbanListContract()) { selectedIbanId ->
            selectedIbanId?.let { onIbanSelected(it) }
        }

        binding.secondaryButton.setOnClickListener {
            onContinueClicked(it)
        }

        binding.primaryButton.setOnClickListener {
            onAddBankClicked(it)
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                val trackingInfo = viewModel.trackingInfo
                val creditLineForm = viewModel.creditLineForm
                // The form goes back to the summary with its insurance answer reset.
                creditLineForm.optionBankForm.acceptInsurance = null
                startActivity(CLSummaryActivity.createIntent(this@CLIbanActivity, trackingInfo, creditLineForm))
                finish()
            }
        })

        binding.firstLayout.setOnClickListener {
            onSelectClicked(resultRegisterActivity, it)
        }
    }

    private fun updateIbanViews(iban: Iban?) {

        binding.text8.isVisible = iban != null
        // Continue is enabled only while an Iban is selected, so onContinueClicked normally reads
        // a non-null id from the state.
        binding.secondaryButton.isEnabled = iban != null

        binding.text9.text =
            if (iban == null) getString(StringResources.no_iban)
            else getString(StringResources.now_select_iban)
        binding.text8.text = iban?.label ?: ""
        binding.text7.text = iban?.iban ?: getString(StringResources.no_iban_details)
    }

    private fun onIbanSelected(selectedIbanId: String) {
        viewModel.selectIbanById(selectedIbanId)
    }

    /**
     * Starts the bank list without awaiting any result.
     */
    private fun onAddBankClicked(view: View) {
        startActivity(
            HighlightedBankListActivity.newIntent(
                context = this,
            )
        )
    }

    private fun onContinueClicked(view: View) {
        val trackingInfo = viewModel.trackingInfo
        val creditLineForm = viewModel.creditLineForm
        // Update creditLineForm
        creditLineForm.optionBankForm.ibanId = viewModel.getState().value?.id
        // Open next activity
        startActivity(CLInsuranceActivity.createIntent(this, trackingInfo, creditLineForm))
        // Finishing keeps this step off the back stack once the form moves forward.
        finish()
    }

    private fun onSelectClicked(
        resultRegisterActivity: ActivityResultLauncher<IbanListMode>,
        view: View
    ) {
        resultRegisterActivity.launch(IbanListMode.SELECT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Sending up through the dispatcher runs the same callback as system back.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
