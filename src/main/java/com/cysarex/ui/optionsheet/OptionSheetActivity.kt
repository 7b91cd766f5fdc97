/*
 * Shows a bottom sheet of transaction options and carries out whichever option the sheet reports.
 * onCreate builds OptionSheetFragment from the intent extras, registers this activity as its
 * listener and expands the sheet. The fragment then calls onBulkEdit, which branches by option to
 * one of several actions: a recurring-transfer use case, a review-status or recurring-flag update,
 * the categorize screen, a billing offerwall, or a Compose expense-type sheet. Results appear as
 * snackbars, and the activity finishes after a delay. pendingLoad and pendingUpdate hold the
 * latest Rx subscription, so a repeated request disposes the earlier one.
 */
package com.cysarex.ui.optionsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.account.AccountRepository
import app.binding.OptionSheetBinding
import app.date.KeyboardUtils
import app.expense.ExpenseTypeBottomSheet
import app.network.transactionedit.EditTransactionUseCase
import app.prefs.premium.PremiumStatus
import app.res.styles.showErrorSnackbar
import app.res.styles.showSuccessSnackbar
import app.util.ErrorReporter
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.R
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.billing.BillingIntentFactory.PlanType
import com.cysarex.ui.analysis.CategorizeActivity
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import recurring.CreateRecurringTransferUseCase

/**
 * Implements the fragment's listener interface, so the option the user picks in the sheet arrives
 * in onBulkEdit.
 */
@Deprecated("It's nimp this code but the temporary code for search, this code use for other class")
class OptionSheetActivity : AppCompatActivity(), OptionSheetOption.OptionSheetListener {

    companion object {
        private const val EXTRA_OPTIONS = "EXTRA_OPTIONS"
        private const val EXTRA_FROM_DETAILS = "EXTRA_FROM_DETAILS"

        /**
         * The options list travels as a parcelable ArrayList extra. The extraOptions and
         * fromDetails properties read both extras back lazily.
         */
        fun createIntent(
            context: Context,
            extraOption: ArrayList<ExtraOption>,
            fromDetails: Boolean = false
        ): Intent = Intent(context, OptionSheetActivity::class.java).apply {
            putExtra(EXTRA_OPTIONS, extraOption)
            putExtra(EXTRA_FROM_DETAILS, fromDetails)
        }
    }

    /**
     * Lazy, so setContentView and every later snackbar or Compose call share one inflated view
     * tree.
     */
    private val binding by lazy {
        OptionSheetBinding.inflate(layoutInflater)
    }

    private val preferences: EncryptedPreferences by inject()
    private val featureGate: PremiumStatus by inject()
    /**
     * Used only to send the analytics event when an expense type is picked in the Compose sheet.
     */
    private val categoryStore: OnboardingTracker by inject()
    private val userSession: AccountRepository by inject()
    /**
     * The recurring-transfer use case that loadTransactionDetails configures with setParams and
     * then executes.
     */
    private val optionsViewModel: CreateRecurringTransferUseCase by inject()
    private val transactionActions: EditTransactionUseCase by inject()


    /**
     * A missing intent or extra gives an empty list, so the fragment never receives null.
     */
    private val extraOptions by lazy {
        intent?.getParcelableArrayListExtra<ExtraOption>(EXTRA_OPTIONS) ?: arrayListOf()
    }

    private val fromDetails by lazy {
        intent?.getBooleanExtra(EXTRA_FROM_DETAILS, false) ?: false
    }

    /**
     * Keeping the handle lets the next call dispose an in-flight request before starting another.
     */
    private var pendingLoad: Disposable? = null
    private var pendingUpdate: Disposable? = null

    private fun loadTransactionDetails(
        transactionId: Long,
        recurringId: Long,
        description: String,
        transactionDate: BkDateTime
    ) {
        // Disposing first means only the newest request's callbacks run, so two quick taps cannot
        // show two snackbars.
        pendingLoad?.dispose()
        optionsViewModel.setParams(recurringId, transactionId, description, transactionDate)
        // isSuccess and isError are checked separately. If neither is set, no snackbar appears,
        // but the activity still finishes.
        pendingLoad = optionsViewModel
            .execute(
                onSuccess = { results ->
                    if (results.isSuccess) showSuccessSnackbar()
                    if (results.isError) showErrorSnackbar()
                    finishAfterSnackbar()
                },
                onError = { throwable ->
                    ErrorReporter.error(throwable)
                    showErrorSnackbar()
                    finishAfterSnackbar()
                }
            )
    }

    private fun finishAfterSnackbar() {
        // Runs in lifecycleScope, so the pending finish is cancelled if the activity is destroyed
        // first. The 2500 ms delay keeps the snackbar visible before the screen closes.
        lifecycleScope.launch {
            delay(2500)
            finish()
        }
    }

    private fun showErrorSnackbar() {
        binding.root.showErrorSnackbar(R.string.error_generic)
    }

    private fun showSuccessSnackbar() {
        binding.root.showSuccessSnackbar(R.string.recurring_create_success)
    }

    private fun openBillingPlan() {
        // runBlocking holds the calling thread until setAnalysis returns. A true result opens the
        // PRO offerwall and false opens PLUS.
        val canRunAnalysis = runBlocking { userSession.setAnalysis(true) }
        val plan = if (canRunAnalysis) PlanType.PRO else PlanType.PLUS
        val intent = BillingIntentFactory.createOfferwallIntent(
            this,
            plan,
            "transactions list",
            "transaction marked option",
            "checked_transaction"
        )
        startActivity(intent)
    }

    private fun openCategorize(
        transactionIds: List<Long>,
        isMultiple: Boolean,
        categoryId: Long,
        accountId: Long,
        customColor: String,
        customIcon: String
    ) {
        // The IDs are copied into an ArrayList, the type newIntent takes.
        val intent = CategorizeActivity.newIntent(
            this,
            ArrayList(transactionIds),
            isMultiple,
            categoryId,
            accountId,
            customColor,
            customIcon

        )
        // The activity finishes right after launching, so the sheet does not stay behind the
        // categorize screen.
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 29)
        finish()
    }

    private fun applyVisibilityChange(transactionIds: List<Long>, isVisible: Boolean) {
        // isVisible is passed through as the isReviewed value. Each outcome shows its own snackbar
        // and then schedules the delayed finish.
        transactionActions.updateReviewStatus(
            transactionId = transactionIds,
            isReviewed = isVisible,
            onComplete = { results ->
                if (results.isSuccess) binding.root.showSuccessSnackbar(R.string.visibility_transaction_success)
                if (results.isError) binding.root.showErrorSnackbar(R.string.error_generic)
                finishAfterSnackbar()
            },
            onError = { throwable ->
                ErrorReporter.error(throwable)
                showErrorSnackbar()
                finishAfterSnackbar()
            }
        )
    }

    private fun applyOptionChange(transactionId: Long, isRecurring: Boolean) {
        pendingUpdate?.dispose()
        pendingUpdate = transactionActions
            .updateRecurringFlag(
                transactionId = transactionId,
                isRecurring = !isRecurring,
                onComplete = { },
                onError = { throwable -> ErrorReporter.error(throwable) }
            )
        // Finishes at once, without waiting for the update. The onComplete callback does nothing,
        // and failures are only reported.
        finish()
    }

    /**
     * Cleared once an option is handled, so closing the sheet does not end the activity while an
     * action's result is still pending.
     */
    private var finishOnClose = true
    override fun onBulkEdit(
        option: OptionSheetOption.CategoryOption,
        transactionIds: List<Long>,
        recurringId: Long,
        description: String,
        isRecurring: Boolean,
        isVisible: Boolean,
        isMultiple: Boolean,
        categoryId: Long,
        accountId: Long,
        customColor: String,
        customIcon: String,
        transactionDate: BkDateTime
    ) {
        finishOnClose = false
        when (option) {
            OptionSheetOption.CategoryOption.ChangeDescriptionOption -> {
                loadTransactionDetails(
                    transactionIds[0],
                    recurringId,
                    description,
                    transactionDate,
                )
                KeyboardUtils.hideKeyboard(this)
            }

            // Selecting this option does nothing beyond clearing finishOnClose.
            OptionSheetOption.CategoryOption.ChangeCategoryOption -> {
            }

            OptionSheetOption.CategoryOption.ChangeAmountOption, OptionSheetOption.CategoryOption.ChangeNoteOption -> {
                // The stored count limits how many transactions a free user may mark. Example: a
                // free user with 3 saved marks and 5 IDs made visible gets 3 < 5, so the billing
                // screen opens. With 5 saved marks and 2 IDs, the update runs and 3 is stored
                // back.
                val key = Entry.TRANSACTION_MARKED_OPTIONS
                val savedPremiumTransactions = preferences.getInt(key, 0)
                val isAnyPlanFree = !featureGate.hasPaidPlan()
                val isGreaterTransactions =
                    savedPremiumTransactions < transactionIds.size
                val isVisibleTransaction = isVisible
                // Free users without enough remaining marks are sent to the billing screen
                if (isAnyPlanFree && isGreaterTransactions && isVisibleTransaction) {
                    // finish() does not stop the startActivity call that follows; the offerwall
                    // opens as this activity closes.
                    finish()
                    openBillingPlan()
                } else {
                    applyVisibilityChange(transactionIds, isVisible)
                    // Only a positive saved count with isVisible true reduces the counter. With 0
                    // saved marks on a paid plan, the update runs and the count stays unchanged.
                    val eligibleForReward = savedPremiumTransactions > 0 && isVisibleTransaction
                    if (eligibleForReward) {
                        preferences.putInt(key, savedPremiumTransactions - transactionIds.size)
                    }
                }
            }

            OptionSheetOption.CategoryOption.ChangeDateOption, OptionSheetOption.CategoryOption.ChangeColorOption -> {
                applyOptionChange(transactionIds[0], isRecurring)
            }

            OptionSheetOption.CategoryOption.ChangeAccountOption -> {
                openCategorize(
                    transactionIds,
                    isMultiple,
                    categoryId,
                    accountId,
                    customColor,
                    customIcon
                )
            }

            OptionSheetOption.CategoryOption.ChangeIconOption -> {
                // Compose observes this state, so dismissing the sheet sets it false and
                // recomposition removes the bottom sheet.
                val isShowColorPicker = mutableStateOf(true)
                binding.composeView.setContent {
                    if (isShowColorPicker.value) {
                        ExpenseTypeBottomSheet(
                            onDismissRequest = { isShowColorPicker.value = false },
                            title = description,
                            transactionIdsList = transactionIds,
                            expenseTypeClicked = { expenseType ->
                                categoryStore.trackAndObserve(
                                    trackingEvent = AnalyticsEvent.TransactionListSpendingBreakdownAssociated(
                                        expenseType = expenseType.label
                                    )
                                )

                                pendingUpdate?.dispose()
                                pendingUpdate = transactionActions.editTransactions(
                                    transactionId = transactionIds,
                                    expenseType = expenseType,
                                    onComplete = { finish() },
                                    onError = { throwable -> ErrorReporter.error(throwable) }
                                )
                            }
                        )
                    }
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The fragment receives the options from the intent and the fromDetails flag.
        val fragment = OptionSheetFragment.newInstance(
            extraOptions,
            fromDetails,
        )

        // The fragment needs a reference to the hosting sheet view.
        fragment.sheet = binding.bottomSheet
        // Closing the sheet finishes the activity only until an option has been handled.
        binding.bottomSheet.onCloseCallback = {
            if (finishOnClose) finish()
        }
        fragment.setOptionListener(this)
        // The sheet starts at zero height and expand() opens it after the fragment is attached.
        binding.bottomSheet.setHeightPercent(0f)
        binding.bottomSheet.showFragment(supportFragmentManager, fragment)
        binding.bottomSheet.expand()
    }
}
