/*
 * Shows a basket where the user picks vouchers for one merchant, which arrives with its voucher
 * list in the launching Intent, and then checks out. onCreate binds the fixed blocks from those
 * extras and observes two view-model streams. viewState redraws the basket, picker, offer and
 * value blocks, and basket delivers the checkout result. Tapping checkout disables the button and
 * sets isCheckoutInFlight until onBasket answers. A success opens the summary screen or shows an
 * availability dialog, and an error offers a retry.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import databinding.ActivityCashbackMerchantBasketBinding
import com.cysarex.data.cashback.CashbackCart
import com.cysarex.data.cashback.CashbackMerchantDetails
import com.cysarex.data.cashback.CashbackMerchantVouchers
import com.cysarex.data.cashback.CashbackOrderedBasket
import com.cysarex.utils.Result
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.androidx.viewmodel.ext.android.getViewModel
import viewmodel.CashbackBasketViewModel
import viewmodel.CashbackBasketViewModel.CashbackBasketStateVM
import resources.Drawables
import resources.Strings
import model.ErrorType
import adapter.BasketAdapter
import binders.BasketBinder
import binders.BasketValueBinder
import binders.HeaderBinder
import binders.OfferBinder
import binders.PickerBinder
import binders.UseOfBinder
import dialog.DialogBuilder

class CashbackMerchantBasketActivity : CashbackActivity() {

    override val screenName = "Cashback Merchant Basket"

    /**
     * Resolved on first access without locking, which here is loadMerchant in onCreate.
     */
    private val viewModel: CashbackBasketViewModel by lazy(NONE) { getViewModel() }
    private val binding by lazy { ActivityCashbackMerchantBasketBinding.inflate(layoutInflater) }

    /**
     * Stops onViewChange from re-enabling the checkout button while a checkout request is pending;
     * onBasket clears it on every result it receives.
     */
    private var isCheckoutInFlight = false

    /**
     * Read from the Intent on every access; the !! throws if the activity was started without this
     * extra, which newIntent always adds.
     */
    private val merchant: CashbackMerchantDetails
        get() = intent.getParcelableExtra<CashbackMerchantDetails>(ARG_MERCHANT)!!

    private val merchantVouchers: CashbackMerchantVouchers
        get() = intent.getParcelableExtra<CashbackMerchantVouchers>(ARG_MERCHANT_VOUCHER)!!

    /**
     * Built at construction, but its lambdas only reach viewModel when a row button is clicked,
     * after onCreate has run. Decrement and increment share addVoucher, differing only in the sign
     * of the step.
     */
    private val adapter = BasketAdapter(
        onVoucherDecrement = { viewModel.addVoucher(it, -1) },
        onVoucherIncrement = { viewModel.addVoucher(it, 1) }
    )

    companion object {
        private const val ARG_MERCHANT = "extra:merchant"
        private const val ARG_MERCHANT_VOUCHER = "extra:merchant_voucher"

        fun newIntent(context: Context, merchant: CashbackMerchantDetails, vouchers: CashbackMerchantVouchers): Intent {
            return Intent(context, CashbackMerchantBasketActivity::class.java)
                .putExtra(ARG_MERCHANT, merchant)
                .putExtra(ARG_MERCHANT_VOUCHER, vouchers)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(Strings.basket_title)
        }

        viewModel.loadMerchant(merchant)
        viewModel.apply {
            viewState.observe(this@CashbackMerchantBasketActivity, ::onViewChange)
            basket.observe(this@CashbackMerchantBasketActivity, ::onBasket)
        }

        binding.content.apply {
            HeaderBinder.bindHeader(headerBlock, merchant)
            UseOfBinder.bindUseOf(useOfBlock, merchantVouchers.offline, merchantVouchers.online)
            PickerBinder.bindVouchers(pickerBlock, merchantVouchers.vouchers) { viewModel.addVoucher(it, 1) }
            BasketBinder.bindBasket(basketBlock, adapter)
            OfferBinder.bindOffer(offerBlock, merchant) { viewModel.openOffer() }
        }
        binding.checkoutButton.setOnClickListener(::onCheckoutClick)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // Up with an empty list falls through to the default handling; with at least one row
            // the exit dialog consumes the event and finishes only on confirm.
            item.itemId == android.R.id.home && adapter.itemCount > 0 -> {
                showExitDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onCheckoutClick(view: View) {
        // Disabling before the request stops repeated taps from starting a second checkout while
        // one is pending.
        binding.checkoutButton.isEnabled = false
        isCheckoutInFlight = true
        viewModel.startCheckout(merchant.id)
    }

    private fun onBasket(basket: Result<CashbackCart<CashbackOrderedBasket>>) {
        // Cleared before branching, so onViewChange may re-enable the button once a result has
        // arrived.
        isCheckoutInFlight = false
        when {
            basket.isSuccess -> {
                binding.checkoutButton.isEnabled = true

                val cart = basket.data()?.cart ?: emptyList()
                val merchantInfo = viewModel.getMerchantVouchers().value
                // Unavailable when the merchant has no vouchers or all of them are sold out
                val isEmpty = merchantInfo?.vouchers.isNullOrEmpty() || merchantInfo?.vouchers?.all { it.soldOut == true } == true
                val anyMissingVoucher = cart.any { it.hasUnlockedVouchers() }

                // UNAVAILABLE takes precedence: if every voucher is sold out and some cart line
                // also reports hasUnlockedVouchers, the result is UNAVAILABLE, not FEW_AVAILABLE.
                val errorType = when {
                    isEmpty -> ErrorType.UNAVAILABLE
                    anyMissingVoucher -> ErrorType.FEW_AVAILABLE
                    else -> null
                }
                // The confirm action follows the chosen case: UNAVAILABLE closes the screen, and
                // any other case passes the current cart to confirmBasket.
                val onConfirmed: () -> Unit = when {
                    isEmpty -> { -> finish() }
                    else -> { -> viewModel.confirmBasket(cart) }
                }
                // Called with null as well, so a clean result clears an error left by an earlier
                // attempt.
                viewModel.setError(errorType)
                if (errorType != null) {
                    showErrorDialog(errorType, onConfirmed)
                } else {
                    openBasketSummary()
                }
            }
            basket.isError -> {
                binding.checkoutButton.isEnabled = true
                showRetryDialog()
            }
        }
    }

    private fun onViewChange(state: CashbackBasketStateVM) {
        binding.content.apply {
            basketValueBlock.root.isVisible = state.isBasketAvailable

            basketBlock.root.isVisible = state.isBasketAvailable
            // Needs both an available basket and no pending checkout; a state update during a
            // request keeps the button off.
            binding.checkoutButton.isEnabled = state.isBasketAvailable && !isCheckoutInFlight

            adapter.submitList(state.basket)
            PickerBinder.bindState(pickerBlock, state.isOfferActive)
            OfferBinder.bindState(offerBlock, state.selectedPromo)
            // Only the first cashback entry's percentValue is shown, and 0.0 is shown when the
            // merchant's cashback list is empty.
            BasketValueBinder.bindValue(basketValueBlock, merchant.cashbackList.firstOrNull()?.percentValue ?: 0.0, state.othersPaymentAmount)
        }
    }

    private fun openBasketSummary() {
        // If the view model has no selected basket, the success path ends without opening
        // anything.
        viewModel.getSelectedBasket()?.let { basket ->
            startActivity(CashbackBasketSummaryActivity.newIntent(this, merchant, basket))
        }
    }

    private fun showExitDialog() {
        DialogBuilder(this)
            .setIcon(Drawables.dialog_icon)
            .setTitle(Strings.basket_exit_title)
            .setPositiveButton(Strings.basket_exit_confirm, {
                // The basket is discarded before finish, so it is cleared before the screen goes
                // away.
                viewModel.discardBasket()
                finish()
                true
            })
            .setNegativeButton(Strings.basket_exit_cancel, { true })
            .build()
            .show()
    }

    private fun showRetryDialog() {
        DialogBuilder(this)
            .setIcon(Drawables.dialog_icon)
            .setTitleText(getString(Strings.basket_error_title))
            .setMessageText(getString(Strings.basket_error_message))
            .setPositiveButton(Strings.basket_error_retry, {
                // Repeats the checkout for the same merchant id; unlike onCheckoutClick, it
                // changes neither the button nor isCheckoutInFlight.
                viewModel.startCheckout(merchant.id)
                true
            })
            .build()
            .show()
    }

    private fun showErrorDialog(errorType: ErrorType, onConfirmed: () -> Unit) {
        // Any error type other than UNAVAILABLE gets the few-available title, message and button
        // texts.
        val isUnaviable = errorType == ErrorType.UNAVAILABLE
        val titleRes = if (isUnaviable) Strings.basket_unavailable_title else Strings.basket_few_available_title
        val messageRes = if (isUnaviable) Strings.basket_unavailable_message else Strings.basket_few_available_message
        val buttonRes = if (isUnaviable) Strings.basket_unavailable_button else Strings.basket_few_available_button
        DialogBuilder(this)
            .setIcon(Drawables.dialog_icon)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(buttonRes, {
                onConfirmed()
                true
            })
            .build()
            .show()
    }
}
