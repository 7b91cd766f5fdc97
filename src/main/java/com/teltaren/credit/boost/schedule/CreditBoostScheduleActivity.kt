/*
 * Runs a credit schedule screen: the user can switch between express and standard funding, tick an
 * agreement checkbox and submit, which leads to a summary screen. Launch extras feed
 * CreditScheduleViewModel. The activity sends it user actions and observes two streams from it.
 * State objects are drawn by renderState, and one-off Effect events are routed by handleEvent to a
 * web page, the summary, an error dialog or a snackbar. The schedule rows for the chosen funding
 * type go to ScheduleAdapter.
 */
package com.teltaren.credit.boost.schedule

import com.cysarex.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.credit.boost.form.CreditFormViewModel
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.FundingType.EXPRESS
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.FundingType.NULL
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.FundingType.STANDARD
import com.teltaren.credit.boost.summary.CreditBoostSummaryActivity
import app.ui.binding3.SettingsListBinding
import money.Amount
import money.Currency2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.util.fromHtml2
import app.res.styles.ChoiceDialogBuilder
import app.res.styles.setupToolbarRes
import app.res.styles.showSnackbarText
import com.google.android.material.snackbar.Snackbar

class CreditBoostScheduleActivity : BaseShakeActivity() {

    /**
     * Both amounts are rebuilt in euros from whole-number extras written by newIntent. Missing int
     * or long extras fall back to 0.
     */
    private val viewModel: CreditScheduleViewModel by viewModel {
        parametersOf(
            Amount(intent.getIntExtra(EXTRA_AMOUNT, 0).toBigDecimal(), Currency2.EUR),
            Amount(intent.getIntExtra(EXTRA_MAX_AMOUNT, 0).toBigDecimal(), Currency2.EUR),
            intent.getLongExtra(EXTRA_ITEM_ID, 0),
            intent.getParcelableExtra<CreditFormViewModel.FormUserData>(EXTRA_USER_DATA),
            intent.getIntExtra(EXTRA_DELAY_NEXT, 0),
            intent.getParcelableExtra<TrackingInfo>(EXTRA_FROM) ?: ""
        )
    }

    override fun getScreenName(): String = "CreditSchedule"

    private val adapter by lazy { ScheduleAdapter() }

    private val binding by lazy { SettingsListBinding.inflate(layoutInflater) }

    private var state: CreditScheduleViewModel.State? = null

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. Only result code 4 from the launched summary is acted on: the code is passed back
     * to this screen's caller and the screen closes. Any other code leaves the schedule open.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 4) {
                setResult(4)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // State updates redraw the screen, and navigation effects go to handleEvent.
        viewModel.getState().observe(this, ::applyState)
        viewModel.getNavigation().observe(this, PathConsumingObserver { handleEvent(it as CreditScheduleViewModel.Effect) })

        //Setup Toolbar
        setupToolbarRes(
            toolbar = R.id.toolbar,
            title = R.string.fines_schedule_title,
            showBackButton = true,
            arrowTint = R.color.white
        )

        binding.itemList.layoutManager = LinearLayoutManager(this)
        binding.itemList.adapter = adapter
        binding.sectionTitle.setOnClickListener(::onCloseClicked)
        //Set description with style
        binding.summaryText.text = getString(R.string.fines_schedule_other_fees_message).fromHtml2()
        binding.summaryText.setOnClickListener(::onFeeInfoClicked)
        binding.agreeCheck.setOnCheckedChangeListener(::onExpressToggled)
        binding.saveButton.setOnClickListener(::onSubmitClicked)
        // Called after both observers are attached, each time onCreate runs, to request express
        // funding as the starting choice.
        viewModel.selectFundingType(EXPRESS)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.credit_boost_info_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = when (item.itemId) {
            // Closes without setting a result, so the caller gets the default canceled code.
            android.R.id.home -> {
                finish()
                true
            }
            R.id.action_info -> {
                viewModel.openHelpWebview()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

        return result
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onFeeInfoClicked(view: View) {
        viewModel.openWebview()
    }

    /**
     * renderState must run before the new state is stored, because it compares against the
     * previous state in this.state to decide whether the amount texts need rewriting.
     */
    private fun applyState(state: CreditScheduleViewModel.State) {
        renderState(state)
        this.state = state
    }

    /**
     * Forwards the checkbox state to setCguAccepted. Whether submitting is allowed is read back
     * from isBorrowEnabled in renderState.
     */
    private fun onExpressToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        viewModel.setCguAccepted(isChecked)
    }

    private fun onSubmitClicked(view: View?) {
        viewModel.borrow()
    }

    /**
     * GenericError is matched by equality rather than by type. CantBorrow hands its
     * delayNextCredit count to the error dialog.
     */
    private fun handleEvent(effect: CreditScheduleViewModel.Effect) { when(effect){
        is CreditScheduleViewModel.Effect.Webview -> openWebPage(effect.url)
        is CreditScheduleViewModel.Effect.Summary -> openSummary(effect)
        is CreditScheduleViewModel.Effect.CantBorrow -> showErrorDialog(effect.delayNextCredit)
        CreditScheduleViewModel.Effect.GenericError ->
            binding.root.showSnackbarText(getString(R.string.genericError), Snackbar.LENGTH_LONG, null, null)
    } }

    /**
     * count both picks the plural form and fills the placeholder. In English, 1 selects the
     * singular string, and 3 selects the other form with 3 written into it.
     */
    private fun showErrorDialog(count: Int) {
        ChoiceDialogBuilder(this)
            .setIconRes(R.drawable.ic_error)
            .setTitlePlural(R.plurals.fines_schedule_cant_borrow_title, count, count)
            .setSubtitlePlural(R.plurals.fines_schedule_cant_borrow_message, count, count)
            .setPrimaryButton(R.string.fines_schedule_error_button)
            .create().show()
    }

    /**
     * Launched through resultLauncher rather than startActivity, so that the summary's result code
     * reaches the callback above.
     */
    private fun openSummary(summary: CreditScheduleViewModel.Effect.Summary) {
        resultLauncher.launch(
            CreditBoostSummaryActivity.newIntent(
                context = this,
                amount = summary.amount,
                fees = summary.fees,
                fundingId = summary.fundingId,
                fundingType = summary.fundingType,
                userData = summary.userData,
                from = summary.trackingInfo
            )
        )
    }

    /**
     * The itemId is a string resource id, used here as the page address and title.
     */
    private fun openWebPage(itemId: Int) {
        startActivity(
            BkWebViewActivity.createIntent(
                context = this,
                url = getString(itemId),
                title = getString(itemId)
            )
        )
    }

    private fun renderState(state: CreditScheduleViewModel.State) {
        // The footer and section title change only when the amount differs from the last rendered
        // one and is not Amount.ZERO_NULL. On the first state, this.state is null, so any amount
        // other than ZERO_NULL is written.
        if (this.state?.amount != state.amount && state.amount != Amount.ZERO_NULL) {
            binding.footerText.text = getString(
                R.string.fines_schedule_not_selected_footer_text,
                state.formattedMaxAmount
            )
            binding.sectionTitle.text = state.formattedAmount
        }
        // Each funding type selects its own row and shows its own group. NULL selects neither row
        // and hides both groups.
        binding.firstRowLayout.isSelected = state.fundingType == EXPRESS
        binding.secondRowLayout.isSelected = state.fundingType == STANDARD
        binding.groupExpressSelect.visibility = if (state.fundingType == EXPRESS) View.VISIBLE else View.GONE
        binding.groupStandardSelect.visibility = if (state.fundingType == STANDARD) View.VISIBLE else View.GONE
        binding.emptyText.text = state.feesStandard
        binding.headerTitle.text = state.expressFees
        // There is no else branch, so every FundingType value must map to one schedule list.
        adapter.submitItems(
            when (state.fundingType) {
                EXPRESS -> state.scheduleExpress
                STANDARD -> state.scheduleStandard
                NULL -> state.scheduleNoOption
            }
        )
        binding.loadingGroup.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        binding.saveButton.isEnabled = state.isBorrowEnabled
        // The footer group depends on scheduleNoOption being non-empty, even when express or
        // standard is selected.
        binding.groupFooter.visibility = if (state.scheduleNoOption.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * These private keys are written by newIntent and read back in the viewModel block above,
         * so a renamed key must change in both places.
         */
        private const val EXTRA_AMOUNT = "extra:amount"
        private const val EXTRA_MAX_AMOUNT = "extra:maxAmount"
        private const val EXTRA_ITEM_ID = "extra:fundingId"
        private const val EXTRA_USER_DATA = "extra:userData"
        private const val EXTRA_DELAY_NEXT = "extra:delayNextCredit"
        private const val EXTRA_FROM = "extra:from"

        /**
         * Writes each extra with the type the viewModel block reads: amount, maxAmount and
         * delayNextCredit as Int, fundingId as Long, and the user data and tracking info as
         * Parcelable. maxAmount travels as its value converted to Int.
         */
        fun newIntent(
            context: Context,
            amount: Int,
            maxAmount: Amount,
            fundingId: Long,
            userData: CreditFormViewModel.FormUserData,
            delayNextCredit: Int,
            trackingInfo: TrackingInfo
        ): Intent {
            return Intent(context, CreditBoostScheduleActivity::class.java).apply {
                putExtra(EXTRA_AMOUNT, amount)
                putExtra(EXTRA_MAX_AMOUNT, maxAmount.value.toInt())
                putExtra(EXTRA_ITEM_ID, fundingId)
                putExtra(EXTRA_USER_DATA, userData)
                putExtra(EXTRA_DELAY_NEXT, delayNextCredit)
                putExtra(EXTRA_FROM, trackingInfo)
            }
        }
    }
}
