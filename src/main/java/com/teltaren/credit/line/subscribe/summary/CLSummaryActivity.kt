/*
 * Shows the credit line subscription summary as a list of onboarding steps from viewModel.steps,
 * with one button that either opens the next step or submits the form. Each step screen receives
 * the current form and tracking info, and this activity then finishes, so the form only travels
 * between screens as Gson JSON in intents. Submitting goes through showLoading, and summaryResult
 * then drives onResultLoaded. Whenever the credit LiveData emits, onEligibilityLoaded opens one of
 * two screens and finishes. Back and toolbar up both open a confirm sheet instead of leaving
 * directly.
 */
package com.teltaren.credit.line.subscribe.summary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cyrotia.network.dto.json.creditline.StatusCL
import com.teltaren.credit.line.stats.CLStatsActivity
import com.teltaren.credit.line.stats.CLStatsViewModel
import com.teltaren.credit.line.subscribe.context.CLContextActivity
import com.teltaren.credit.line.subscribe.eligiblecdp.EligibleCdpActivity
import com.teltaren.credit.line.subscribe.form.CLFormActivity
import com.teltaren.credit.line.subscribe.iban.CLIbanActivity
import com.teltaren.credit.line.subscribe.identity.CLIdentityActivity
import com.teltaren.credit.line.subscribe.preaccepted.CLPreAcceptedActivity
import com.teltaren.credit.line.subscribe.summary.CLSummaryViewModel.OnboardingStep
import com.teltaren.credit.line.subscribe.summary.CLSummaryViewModel.StepEvent
import com.teltaren.credit.line.subscribe.summary.CLSummaryViewModel.StepKind
import com.teltaren.credit.reject.LoanRejectActivity
import com.teltaren.credit.reject.LoanRejectViewModel
import com.google.gson.Gson
import sheets.SettingsBottomSheet
import credit.Credit
import app.creditline.CreditLineForm
import app.ui.binding3.CollapsingToolbarListBinding
import bottomsheet.CLFinishBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.res.StringResources
import app.creditline.model.StatusDemand
import summary.list.SummaryAdapter

class CLSummaryActivity: BaseShakeActivity() {
    companion object {
        /**
         * The form is stored as a JSON string under the same key the view model factory reads
         * back, so both keys must stay in step.
         */
        fun createIntent(context: Context?, trackingInfo: TrackingInfo, creditLineForm: CreditLineForm): Intent {
            return Intent(context, CLSummaryActivity::class.java).apply {
                putExtra("EXTRA_SOURCE", trackingInfo)
                putExtra("EXTRA_CREDIT_LINE_FORM", Gson().toJson(creditLineForm))
            }
        }
    }

    /**
     * Gson returns null for a missing extra, so the view model then starts from an empty
     * CreditLineForm(); the tracking info is passed as read from the parcelable extra.
     */
    private val viewModel by viewModel<CLSummaryViewModel> {
        parametersOf(
            Gson().fromJson(intent.getStringExtra("EXTRA_CREDIT_LINE_FORM"), CreditLineForm::class.java) ?: CreditLineForm(),
            intent.getParcelableExtra("EXTRA_SOURCE")
        )
    }
    private val binding by lazy { CollapsingToolbarListBinding.inflate(layoutInflater) }
    lateinit var adapter: SummaryAdapter
    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the activity is started; results arrive in handleResult.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleResult(it) }

    override fun getScreenName(): String = CLSummaryActivity::class.simpleName.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        adapter = SummaryAdapter(viewModel)
        binding.recyclerView.adapter = adapter
        binding.button.visibility = View.VISIBLE
        subscribeUi()
    }

    /**
     * Up is sent through the back dispatcher so it reaches the callback from subscribeUi and shows
     * the finish sheet rather than closing the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the screen returns to the foreground, for example after the stats screen
        // opened by openStats closes.
        viewModel.refresh()
    }

    private fun subscribeUi() {
        viewModel.events.observe(this, ::onStateChanged)
        // Enabled from the start, this callback takes every back press while the activity is
        // alive; the activity only closes when the sheet's onFinish calls finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                showFinishSheet()
            }
        })
        viewModel.steps.observe(this, ::onListLoaded)
        binding.button.setOnClickListener(::onContinueClick)
        viewModel.summaryResult.observe(this, ::onResultLoaded)
        viewModel.credit.observe(this, ::onEligibilityLoaded)
    }

    /**
     * Events whose path is not a StepEvent are ignored. Every branch except CONDITIONS leaves this
     * screen, because the target activity gets the form and this one finishes.
     */
    private fun onStateChanged(event: ConsumableEvent) {
        (event.getPath() as? StepEvent)?.let {event ->
            when (event.step) {
                OnboardingStep.CONTEXT -> {
                    startActivity(CLContextActivity.createIntent(this, viewModel.trackingInfo, viewModel.creditLineForm))
                    finish()
                }
                OnboardingStep.PERSONAL_INFORMATION -> {
                    startActivity(CLFormActivity.createIntent(this, viewModel.trackingInfo, viewModel.creditLineForm))
                    finish()
                }
                OnboardingStep.CONDITIONS -> {
                    showConditionSheet()
                }
                OnboardingStep.OPTIONS_BANK -> {
                    startActivity(CLIbanActivity.createIntent(this, viewModel.trackingInfo, viewModel.creditLineForm))
                    finish()
                }
                OnboardingStep.IDENTITY_VERIFICATION -> {
                    // With an incomplete form the tap does nothing and the summary stays open.
                    if(!viewModel.creditLineForm.isFormComplete) return

                    openIdentity()
                }
            }
        }
    }

    private fun showConditionSheet() {
        // The tag check keeps repeated taps from stacking a second sheet while one is already
        // showing.
        if (supportFragmentManager.findFragmentByTag("fragmentTag:CLConditionBottomSheet") == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val sheet = SettingsBottomSheet.newInstance().apply {
                setChecked(viewModel.creditLineForm.isConditionAccepted)
                setListener(object : SettingsBottomSheet.ConfirmListener {
                    override fun onConfirm(checked: Boolean) {
                        // acceptConditions runs only when the box is checked, but the flag is
                        // written either way, so unchecking clears an earlier acceptance; refresh
                        // then rebuilds the steps with the new state.
                        if (checked) viewModel.acceptConditions()
                        viewModel.creditLineForm.isConditionAccepted = checked
                        viewModel.refresh()
                    }
                })
            }
            transaction.add(sheet, "fragmentTag:CLConditionBottomSheet")
            transaction.commit()
        }
    }

    private fun showFinishSheet() {
        if(supportFragmentManager.findFragmentByTag("fragmentTag:CLFinishBottomSheet") == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val sheet = CLFinishBottomSheet.newInstance(3).apply {
                setListener(object: CLFinishBottomSheet.Listener{
                    override fun onFinish() {
                        finish()
                    }
                })
            }
            transaction.add(sheet, "fragmentTag:CLFinishBottomSheet")
            transaction.commit()
        }
    }

    private fun onListLoaded(list: List<OnboardingStep>) {
        adapter.submitList(list)
        // For example, a form with isReadyToSign true labels the button with signLabel, and the
        // same button then submits in onContinueClick.
        val sign = when {
            viewModel.creditLineForm.isReadyToSign -> StringResources.signLabel
            else -> StringResources.continueLabel
        }
        binding.button.setText(sign)
    }

    private fun onContinueClick(view: View) {
        // When the form is not ready to sign and steps is null, or every step is of the FINISH
        // kind, the click does nothing; for steps [FINISH, X, Y], X is selected.
        when {
            viewModel.creditLineForm.isReadyToSign -> {
                // showLoading calls loadSummary before submit is reached.
                showLoading()
                viewModel.submit()
            }
            // opens the first step that is not of the FINISH kind
            else -> viewModel.steps.value?.firstOrNull { it.kind != StepKind.FINISH }?.let { viewModel.selectStep(it) }
        }
    }

    /**
     * A null credit, which ResultForwarder stores for a failed result, falls to the reject branch;
     * only an OPEN coupDePouce status goes to EligibleCdpActivity. Either way this screen
     * finishes.
     */
    private fun onEligibilityLoaded(result: Credit?) {
        binding.button.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        if (result?.coupDePouce?.status == Credit.State.OPEN) {
            startActivity(EligibleCdpActivity.createIntent(this, result.coupDePouce, viewModel.trackingInfo))
        } else {
            startActivity(LoanRejectActivity.newIntent(this, viewModel.trackingInfo, LoanRejectViewModel.LoanType.CL))
        }
        finish()
    }

    /**
     * The spinner from showLoading is cleared first, so a success whose status is neither
     * pre-accepted nor rejected leaves just the button showing.
     */
    private fun onResultLoaded(result: Result<StatusDemand>) {
        binding.button.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        // A failure opens the stats screen through resultLauncher, so its outcome comes back to
        // handleResult.
        result
            .onFailure { openStats(CLStatsViewModel.StatsState.NO_NETWORK, viewModel.isCreditLineSettled()) }
            .onSuccess {
                if (it.status == StatusCL.PRE_ACCEPTED_WAITING_FOR_SIGNATURE) {
                    viewModel.markPreAccepted()
                    viewModel.trackPreAccepted()
                    startActivity(CLPreAcceptedActivity.createIntent(this, viewModel.trackingInfo, viewModel.creditLineForm))
                    finish()
                }
                // The spinner is shown again and the button hidden, so the screen stays in a
                // waiting state after onRejected is called.
                if (it.status == StatusCL.REJECTED) {
                    binding.button.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                    viewModel.onRejected()
                }
            }
    }

    private fun openStats(state: CLStatsViewModel.StatsState, showCredit: Boolean) {
        resultLauncher.launch(CLStatsActivity.createIntent(this, state, viewModel.trackingInfo, 3, showCredit))
    }

    private fun openIdentity() {
        startActivity(CLIdentityActivity.createIntent(this, viewModel.trackingInfo, viewModel.creditLineForm))
        finish()
    }

    /**
     * The button stays hidden while waiting, so it cannot be tapped again until onResultLoaded or
     * onEligibilityLoaded show it again.
     */
    private fun showLoading() {
        viewModel.setLoading(true)
        binding.button.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        viewModel.loadSummary()
    }

    /**
     * If canRetry is false, result code 1 is dropped and the screen stays with its button visible;
     * any other code is ignored.
     */
    private fun handleResult(result: ActivityResult) {
        // 0 (cancelled) closes this screen, 1 retries the submission when allowed
        when (result.resultCode) {
            0 -> finish()
            1 -> {
                if (viewModel.canRetry()) {
                    viewModel.setRetrying(true)
                    showLoading()
                }
            }
        }
    }
}
