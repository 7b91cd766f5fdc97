package com.cysarex.ui.addingbankaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.account2.AddingBankAccountNavigator
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.prefs.premium.PremiumStatus
import app.res.styles.ChoiceDialogBuilder
import app.ui4.BaseShakeActivity
import com.cysarex.R
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.data.repository.OtpErrorCode
import com.cysarex.utils.ApiError
import com.cysarex.utils.ErrorMappingUtils
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows how the connection of a bank goes once its credentials were sent (see
 * AddBankAccountLauncher): the presenter reports each status of the item, the navigator plays the
 * steps (connection, synchronisation, classification, finalization) one after the other, and the
 * outcome either leaves for the main screen or offers to try again.
 *
 * Status codes, as the interactor reports them: 1 to 4 steps, 5 finished, 6 professional account
 * to validate, -1 wrong credentials, -2 finished with an error, -3 request failure.
 */
class AddingBankAccountActivity : BaseShakeActivity(), AddingBankAccountView {

    private val entity: AddingBankAccountEntity by lazy { AddingBankAccountEntityLoader.fromActivity(this) }
    private val viewModel: AddingBankAccountViewModel by viewModel { parametersOf(entity) }
    private val premiumStatus: PremiumStatus by inject()

    private val navigator: AddingBankAccountNavigator by lazy {
        AddingBankAccountNavigator(this, get(), this, get(), get(), get(), get())
    }

    /** Reports the item's statuses to the presenter, which it is attached to in onCreate. */
    private val interactor: AddingBankAccountInteractor by lazy { get<AddingBankAccountInteractor> { parametersOf(entity) } }

    private val presenter: AddingBankAccountPresenterImpl by lazy {
        AddingBankAccountPresenterImpl(
            interactor,
            AddingBankAccountRouter(this),
            entity,
            get(),
            get(),
            get(),
            get(),
            premiumStatus,
        )
    }

    private var stepText by mutableStateOf("")
    private var inProgress by mutableStateOf(true)

    override fun getScreenName(): String = "AddingBankAccount"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Column(
                Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .padding(Dimens.spaceMedium),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(entity.bankName, style = AppTheme.typography.titleMedium, textAlign = TextAlign.Center)
                if (inProgress) {
                    CircularProgressIndicator(Modifier.padding(top = Dimens.spaceLarge))
                }
                Text(
                    stepText,
                    Modifier.padding(top = Dimens.spaceMedium),
                    AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyMedium
                )
            }
        }
        presenter.attachView(this)
        interactor.attachView(presenter)
        viewModel.trackAddAccountTapped()
    }

    /**
     * Each start hands over to the interactor (clearSelection, as the presenter does after its own
     * request): the first sends the credentials, a later one (back from a second-factor screen)
     * follows the item's status again. Not presenter.onStart: its request (ItemApi.deleteItem, the
     * item's refresh) fails for a new connection (no item yet) and for refused credentials (the
     * item waits for new ones), and the screen would never start.
     */
    override fun onStart() {
        super.onStart()
        presenter.clearSelection()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume(this)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        interactor.detachView()
        presenter.detachView()
        super.onDestroy()
    }

    /** Each status goes to the navigator, which plays the steps up to it or shows the outcome. */
    override fun showCallbackError(code: Int, apiError: ApiError?, requestCode: Int, otpErrorCode: OtpErrorCode?, detail: String?) {
        navigator.handleStatus(code, this, apiError, requestCode, otpErrorCode, detail)
    }

    /** The outcome of the adding, once the navigator has caught up with the status. */
    override fun showErrorDialog(code: Int, apiError: ApiError?, requestCode: Int, otpErrorCode: OtpErrorCode?, detail: String?) {
        hideProgress()
        when (code) {
            5 -> {
                viewModel.onAccountAdded("add bank", code, otpErrorCode, entity.itemId)
                viewModel.checkSavingsAndLoanAccounts()
                // A status code from the bank after a second factor means the connection needs the
                // user's attention; the feedback screen names the bank.
                val otpType = presenter.otpType
                if (otpErrorCode != null && otpType != null) {
                    presenter.openFeedback(entity.itemId, otpType, otpErrorCode, entity.bankName)
                } else {
                    navigator.navigateToSuccess()
                }
                finish()
            }
            6 -> {
                navigator.navigateWithProValidation(entity.bankId, entity.itemId)
                finish()
            }
            -1 -> {
                // Wrong credentials: the error goes back to the credentials form that started this screen, which shows it.
                presenter.onError(ErrorMappingUtils(IllegalStateException("The bank refused the credentials"),
                    ErrorMappingUtils.ErrorType.API, ErrorMappingUtils.Code.ITEM_PASSWORD_INCORRECT))
            }
            else -> {
                viewModel.trackWorkflowResult("add bank", code, otpErrorCode, entity.itemId)
                ChoiceDialogBuilder(this)
                    .setTitle(R.string.adding_account_finish_error_title)
                    .setMessage(R.string.adding_account_generic_error_description)
                    .setPrimaryButton(R.string.adding_account_finish_error_button_try_again) {
                        inProgress = true
                        presenter.onRetryClick()
                        true
                    }
                    .setSecondaryButton(R.string.adding_account_finish_error_button_help) {
                        presenter.onWebHelpClick()
                        true
                    }
                    .create()
                    .show()
            }
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        stepText = errorMessage
    }

    override fun showPaywall(planType: BillingIntentFactory.PlanType) {
        startActivity(BillingIntentFactory.createOfferwallIntent(this, planType, getScreenName(), "first bank add"))
    }

    override fun hideProgress() {
        inProgress = false
    }

    override fun isPlusSubscribed(): Boolean = premiumStatus.isPlus

    companion object {
        /** Extras (request type, bank, item, credentials) are added by the caller. */
        @JvmStatic
        fun intent(context: Context): Intent = Intent(context, AddingBankAccountActivity::class.java)
    }
}
