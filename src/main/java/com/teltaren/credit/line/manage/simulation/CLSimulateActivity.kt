/*
 * Lets the user enter an amount between 60 and the available maximum, runs a credit line
 * simulation, and shows the repayment choices and a summary before subscribing. The view model's
 * step LiveData decides which views are shown: AMOUNT shows the input form and DETAIL shows the
 * summary and the toolbar menu item. Simulate and subscribe results arrive through LiveData
 * observers. A failure whose message is "dsp2_required" opens Dsp2Activity, and any other failure
 * opens CLStatsActivity in the NO_NETWORK state. Pending flags on the view model record which
 * operation was interrupted, so the result callbacks of those screens can start it again.
 */
package com.teltaren.credit.line.manage.simulation

import app.credit.adapters.SimulationAdapter
import app.credit.adapters.SummaryAdapter
import app.credit.adapters.SummaryAdapter.OnSummarySelectedListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding3.ScreenWithToolbarBinding
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.pincode.dps2.Dsp2Activity
import com.cyrotia.network.dto.json.creditline.SimulateFundingCredit
import com.teltaren.credit.line.manage.simulation.CLSimulateViewModel.Step
import com.teltaren.credit.line.stats.CLStatsActivity
import com.teltaren.credit.line.stats.CLStatsViewModel
import com.teltaren.credit.line.subscribe.congrats.CLCongratsActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import repayment.Repayment
import app.res.AttrRes
import res.MenuResources
import app.res.PrimaryResourceIds
import app.res.StringResources
import app.util.formatDouble
import app.ui4.BaseShakeActivity

/**
 * Implements OnSummarySelectedListener so that SummaryAdapter can report a tapped repayment row
 * back to this screen.
 */
class CLSimulateActivity : BaseShakeActivity(), OnSummarySelectedListener {

    /**
     * Koin builds the view model with the credit line id, tracking source and available amount,
     * which createParams reads from the launching intent.
     */
    val viewModel: CLSimulateViewModel by viewModel { createParams(this) }
    /**
     * Lazy, so setContentView and every later view access share one inflated binding.
     */
    private val binding: ScreenWithToolbarBinding by lazy { createBinding(this) }

    /**
     * Both adapters are assigned in setupViews, which onCreate calls before it registers any
     * observer that submits lists to them.
     */
    private lateinit var adapterRepayment: SummaryAdapter
    /**
     * Holds the summary rows built by viewModel.summaryItems, while adapterRepayment lists the
     * selectable repayment options.
     */
    private lateinit var adapterSummary: SimulationAdapter

    /**
     * Opened after a simulate or subscribe call fails with "dsp2_required"; its result restarts
     * whichever operation is still marked pending.
     */
    private val dsp2CheckLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { resultLogin: ActivityResult ->
            onDsp2CheckResult(this, resultLogin)
        }

    /**
     * Every subscription goes through this launch first, and only a RESULT_OK from it reaches
     * viewModel.subscribe.
     */
    private val dsp2SimulateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { resultLogin: ActivityResult ->
            onDsp2SubscribeResult(this, resultLogin)
        }

    /**
     * Opened for any other failure; its result either closes this screen or retries the pending
     * operation.
     */
    private val statsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onStatsResult(this, result)
        }

    companion object {

        /**
         * The three extra keys must match the ones createParams reads back, otherwise the view
         * model gets the fallback values.
         */
        fun createIntent(
            context: Context?,
            trackingInfo: TrackingInfo,
            idCl: String,
            amountAvailable: Double
        ): Intent {
            val intent = Intent(context, CLSimulateActivity::class.java)
            intent.putExtra("EXTRA_SOURCE", trackingInfo)
            intent.putExtra("EXTRA_ID_CREDIT_LINE", idCl)
            intent.putExtra("EXTRA_AMOUNT_AVAILABLE", amountAvailable)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        // Runs before setupListeners, which reads viewModel.maxAmount for the subtitle and for
        // input validation.
        viewModel.initialize()
        setupListeners()
        setupViews()

        // Every step value rebuilds the visibility of the form, the summary and the menu item
        // through onViewStateChanged.
        viewModel.step().observe(this) { step ->
            onViewStateChanged(this, step)
        }

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // From DETAIL, back clears the selected repayment and returns to the amount
                    // form without leaving the screen. From any other step it finishes the
                    // activity.
                    if (viewModel.step().value == Step.DETAIL) {
                        viewModel.selectRepayment(Repayment.empty())
                        viewModel.step().value = Step.AMOUNT
                    } else {
                        finish()
                    }
                }
            }
        )

        viewModel.simulationResult().observe(this) { result ->
            onSimulationResult(this, result)
        }

        viewModel.subscribeResult().observe(this) { result ->
            onSubscribeResult(this, result)
        }
    }

    private fun onSubscribeClick(
        activity: CLSimulateActivity,
        view: View?
    ) {
        activity.startSubscribe()
    }

    private fun onSimulateClick(
        activity: CLSimulateActivity,
        view: View?
    ) {

        activity.hideKeyboard(activity.binding.searchInput)
        // The button that triggers this is enabled only after afterTextChanged has parsed an
        // integer in 60..maxAmount, so the text holds such a number here.
        val amount = activity.binding.searchInput.text.toString().toInt()
        activity.viewModel.updateAmount(amount)
        // Shows the amount as the view model holds it after updateAmount, formatted by
        // formatDouble.
        activity.binding.noteText.text = formatDouble(activity.viewModel.amount())
        activity.startSimulation()
    }

    private fun onSummarySelected(
        activity: CLSimulateActivity,
        itemSummary: Repayment
    ) {
        // Ignore selections while a simulation is running
        if (activity.binding.loadingBar.visibility != View.VISIBLE) {
            // After the selection changes, the list is resubmitted from viewModel.repaymentItems
            // and a new simulation runs with the chosen repayment.
            activity.viewModel.selectRepayment(itemSummary)
            activity.adapterRepayment.submitList(activity.viewModel.repaymentItems())
            activity.startSimulation()
        }
    }

    private fun setupViews() {

        adapterRepayment = SummaryAdapter(this)
        adapterSummary = SimulationAdapter()

        val divider: DividerItemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(this, AttrRes.divider)!!)
        binding.secondaryRecyclerView.addItemDecoration(divider)
        binding.secondaryRecyclerView.adapter = adapterSummary
        binding.recyclerView.adapter = adapterRepayment
        // Without an item animator, the list updates without change animations when it is
        // resubmitted after each selection.
        binding.recyclerView.itemAnimator = null

       // The primary button subscribes with the current simulation, and it is shown again whenever
       // a simulate or subscribe call ends.
       binding.primaryButton.setOnClickListener { onSubscribeClick(this, it) }
    }

    /**
     * AMOUNT shows the input, footer, content layout and simulate button and raises the keyboard.
     * DETAIL shows the note, the scroll view and the menu item and hides the keyboard. The loading
     * bar is hidden in both steps.
     */
    private fun onViewStateChanged(
        it: CLSimulateActivity,
        state: Step
    ) {
        it.binding.searchInput.visibility =
            if (state == Step.AMOUNT) View.VISIBLE else View.GONE
        it.binding.noteText.visibility =
            if (state == Step.DETAIL) View.VISIBLE else View.GONE

        if (state == Step.AMOUNT) it.showKeyboard(it.binding.searchInput)
        else it.hideKeyboard(it.binding.searchInput)

        it.binding.footerText.visibility =
            if (state == Step.AMOUNT) View.VISIBLE else View.GONE
        it.binding.contentLayout.visibility =
            if (state == Step.AMOUNT) View.VISIBLE else View.GONE
        it.binding.secondaryButton.visibility =
            if (state == Step.AMOUNT) View.VISIBLE else View.GONE

        it.binding.loadingBar.visibility = View.GONE

        it.binding.scrollView.visibility =
            if (state == Step.DETAIL) View.VISIBLE else View.GONE

        // findItem can return null before onCreateOptionsMenu has inflated the menu, and then the
        // safe call skips the update.
        val menuVisible = it.binding.toolbar.menu.findItem(PrimaryResourceIds.menuCongrats)
        menuVisible?.isVisible = state == Step.DETAIL

        // Each time DETAIL is emitted, the view model is told that the detail was displayed.
        if (state == Step.DETAIL) {
            it.viewModel.onDetailDisplayed()
        }
    }

    /**
     * Restores the buttons and hides the loaders whatever the outcome, then refreshes the
     * repayment list.
     */
    private fun onSimulationResult(
        it: CLSimulateActivity,
        results: Result<SimulateFundingCredit>
    ) {
        it.binding.secondaryButton.visibility = View.VISIBLE
        it.binding.loadingBar.visibility = View.GONE
        it.binding.primaryButton.visibility = View.VISIBLE
        it.binding.progressBar.visibility = View.GONE

        it.adapterRepayment.submitList(it.viewModel.repaymentItems())

        results.onSuccess { data ->
            it.viewModel.setSimulationPending(false)

            // postValue defers the step change to the main thread, so the summary list below is
            // submitted before the step observer runs.
            it.viewModel.step().postValue(
                Step.DETAIL
            )

            it.adapterSummary.submitList(it.viewModel.summaryItems(data))
        }

        // On failure the simulation stays pending, so onDsp2CheckResult or onStatsResult can start
        // it again.
        val exception = results.exceptionOrNull()

        exception?.let { _ ->
            if (exception.message == "dsp2_required") {
                dsp2CheckLauncher.launch(
                    Dsp2Activity.createIntent(this, true)
                )
            } else {
                statsLauncher.launch(
                    CLStatsActivity.createIntent(
                        this,
                        CLStatsViewModel.StatsState.NO_NETWORK,
                        it.viewModel.simulationSource()
                    )
                )
            }
        }
    }

    /**
     * Also resets the input and note texts and disables the simulate button until a valid amount
     * is typed.
     */
    private fun setupListeners() {
        // The minimum amount is 60, the maximum the available amount
        binding.subtitleText.text =
            getString(StringResources.amountRange, "60", formatDouble(viewModel.maxAmount().toDouble()))
        binding.searchInput.setText("")
        binding.noteText.text = ""
        binding.secondaryButton.isEnabled = false
        binding.searchInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                // For example, with a maximum of 1000, "59" disables the button and "250" enables
                // it. Empty or non-numeric text makes toInt throw, and the catch disables the
                // button.
                override fun afterTextChanged(s: Editable?) {
                    try {
                        val value = s.toString().toInt()
                        binding.secondaryButton.isEnabled = value in 60..viewModel.maxAmount()
                    } catch (e: Exception) {
                        binding.secondaryButton.isEnabled = false
                    }
                }
            }
        )
        binding.secondaryButton.setOnClickListener { onSimulateClick(this, it) }
    }

    /**
     * Result codes other than the two handled here leave the screen as it is.
     */
    private fun onStatsResult(it: CLSimulateActivity, results: ActivityResult) {
        when (results.resultCode) {
            Activity.RESULT_CANCELED -> {
                it.finish()
            }
            // Retry requested from the stats screen
            Activity.RESULT_FIRST_USER -> {
                // Each pending operation is marked as retried and then started again. Both run if
                // both flags are set.
                if (it.viewModel.isSimulationPending()) {
                    it.viewModel.setSimulationRetried(true)
                    it.startSimulation()
                }

                if (it.viewModel.isSubscribePending()) {
                    it.viewModel.setSubscribeRetried(true)
                    it.startSubscribe()
                }
            }
        }
    }

    /**
     * The visible loading bar also tells onSummarySelected to ignore taps until onSimulationResult
     * hides it.
     */
    private fun startSimulation() {
        binding.secondaryButton.visibility = View.GONE
        binding.loadingBar.visibility = View.VISIBLE
        binding.primaryButton.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        viewModel.setSimulationPending(true)
        viewModel.simulate()
    }

    /**
     * On success the screen returns RESULT_OK to its caller and closes. Failures are routed as in
     * onSimulationResult, but use subscribeSource.
     */
    private fun onSubscribeResult(
        it: CLSimulateActivity,
        results: Result<SimulateFundingCredit>
    ) {
        it.binding.primaryButton.visibility = View.VISIBLE
        it.binding.progressBar.visibility = View.GONE
        results.onSuccess { _ ->
            it.viewModel.setSubscribePending(false)
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }

        val exception = results.exceptionOrNull()

        exception?.let { _ ->
            if (exception.message == "dsp2_required") {
                dsp2CheckLauncher.launch(
                    Dsp2Activity.createIntent(this, true)
                )
            } else {
                statsLauncher.launch(
                    CLStatsActivity.createIntent(
                        this,
                        CLStatsViewModel.StatsState.NO_NETWORK,
                        it.viewModel.subscribeSource()
                    )
                )
            }
        }
    }

    private fun startSubscribe() {
        // The pending flag is set before the launch, so both a verification retry and a cancelled
        // verification find it set.
        viewModel.setSubscribePending(true)
        binding.primaryButton.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        dsp2SimulateLauncher.launch(
            Dsp2Activity.createIntent(this)
        )
    }

    /**
     * Positional parameters are credit line id, source and available amount. Missing extras fall
     * back to an empty string or 0.0.
     */
    private fun createParams(activity: CLSimulateActivity) = parametersOf(
        activity.intent.getStringExtra("EXTRA_ID_CREDIT_LINE") ?: "",
        activity.intent.getParcelableExtra<Parcelable>("EXTRA_SOURCE") ?: "",
        activity.intent.getDoubleExtra("EXTRA_AMOUNT_AVAILABLE", 0.0)
    )

    private fun createBinding(activity: CLSimulateActivity) =
        ScreenWithToolbarBinding.inflate(activity.layoutInflater)

    /**
     * RESULT_OK restarts each pending operation, and RESULT_CANCELED closes the screen. Any other
     * code does nothing.
     */
    private fun onDsp2CheckResult(it: CLSimulateActivity, results: ActivityResult) {
        when (results.resultCode) {
            Activity.RESULT_OK -> {
                if (it.viewModel.isSimulationPending()) {
                    it.startSimulation()
                }
                if (it.viewModel.isSubscribePending()) {
                    it.startSubscribe()
                }
            }
            Activity.RESULT_CANCELED -> {
                it.finish()
            }
        }
    }

    /**
     * Only RESULT_OK continues to the subscription. Any other code clears the pending flag and
     * restores the subscribe button.
     */
    private fun onDsp2SubscribeResult(it: CLSimulateActivity, results: ActivityResult) {
        when (results.resultCode) {
            Activity.RESULT_OK -> {
                // The view model is told that validation succeeded before subscribe is called.
                it.viewModel.onDsp2Validated()
                it.viewModel.subscribe()
            }
            else -> {
                it.viewModel.setSubscribePending(false)
                it.binding.primaryButton.visibility = View.VISIBLE
                it.binding.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * The field takes focus first so that the soft input shown by SHOW_IMPLICIT is attached to it.
     */
    fun showKeyboard(mEtSearch: EditText) {
        mEtSearch.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(
            InputMethodManager.SHOW_IMPLICIT,
            0
        )
    }

    fun hideKeyboard(mEtSearch: EditText) {
        mEtSearch.clearFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field's window token to dismiss any keyboard open for that window.
        imm.hideSoftInputFromWindow(mEtSearch.windowToken, 0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.simulate, menu)
        // The menu item starts hidden, and onViewStateChanged shows it only in DETAIL.
        binding.toolbar.menu.findItem(PrimaryResourceIds.menuCongrats).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Up goes through the back dispatcher, so in DETAIL it returns to the amount form instead
        // of finishing.
        android.R.id.home -> onBackPressedDispatcher.onBackPressed().let { true }
        PrimaryResourceIds.menuCongrats -> {
            // Opens the congrats screen with the view model's tracking info and credit line id.
            startActivity(CLCongratsActivity.createIntent(this, viewModel.trackingInfo, viewModel.creditLineId(), true))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Forwards the adapter callback to the private overload, which ignores taps while a simulation
     * runs.
     */
    override fun onSummarySelected(itemSummary: Repayment) {
        onSummarySelected(this, itemSummary)
    }

    /**
     * The screen name is the class simple name, or an empty string when Kotlin cannot provide one.
     */
    override fun getScreenName() = CLSimulateActivity::class.simpleName ?: ""
}
