/*
 * Hosts the merchant basket screen. The merchant, its vouchers and any basket chosen earlier
 * travel in the launch intent and are handed to a Koin-built view model, and the Compose content
 * observes that view model's flows. The availability flow drives what happens next: each status is
 * reset once read, then opens the basket summary, shows one of three dialogs, or does nothing.
 * Callers should build the launch intent with createIntent, since the extra keys are private.
 */
package com.cysarex.cashback.merchantbasket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.connectivity.AvailabilityStatus
import app.cashback2.SelectedVoucherInBasket
import app.bankaccount.compose.CguSheet
import com.cysarex.cashback.activity.CashbackBasketSummaryActivity
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.CashbackMerchantVouchers
import app.res.styles.ChoiceDialogBuilder
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.ui2.BackHandlerScaffold

class MerchantBasketActivity : ComponentActivity() {

    /**
     * Koin creates this lazily on first access, with parameters read from the intent. It is public
     * because VoucherFlowRow calls addVoucher and removeVoucher through it.
     */
    val viewModel: CashbackMerchantBasketViewModel by viewModel { createParameters() }

    private fun openBasketSummary() {
        // Takes the basket as it stands when the SUCCESS status arrives and passes it, with the
        // merchant, to the summary screen through its intent.
        val quantities = viewModel.getSelectedVouchersInBasket()
        val merchant = viewModel.cashbackMerchantDetails
        val intent = CashbackBasketSummaryActivity.createIntent(
            context = this,
            merchant = merchant,
            basket = quantities
        )
        startActivity(intent)
    }

    private fun showClearBasketDialog() {
        ChoiceDialogBuilder(this)
            .setIconRes(DrawableRes.dialog_icon)
            .setTitle(getString(StringResources.clear_basket_title))
            .setMessage(getString(StringResources.clear_basket_message))
            .setPrimaryButton(StringResources.clear_basket_confirm) {
                viewModel.updateSelection(0f)
                true
            }
            .create()
            .show()
    }

    private fun showInfoDialog() {
        ChoiceDialogBuilder(this)
            .setIconRes(DrawableRes.dialog_icon)
            .setTitle(StringResources.few_available_title)
            .setMessage(StringResources.few_available_message)
            .setPrimaryButton(StringResources.few_available_ok) {
                true
            }
            .create()
            .show()
    }

    private fun showUnavailableDialog() {
        ChoiceDialogBuilder(this)
            .setIconRes(DrawableRes.dialog_icon)
            .setTitle(StringResources.unavailable_title)
            .setMessage(StringResources.unavailable_message)
            .setPrimaryButton(StringResources.unavailable_close) {
                // The button closes the whole activity, so an unavailable merchant sends the user
                // back to the previous screen.
                finish()
                true
            }
            .create()
            .show()
    }

    // View model parameters: merchant, vouchers and the basket already selected
    @Suppress("UNCHECKED_CAST")
    private fun createParameters() = parametersOf(
        intent.getParcelableExtra<CashbackMerchantDetails>(MerchantBasketActivity.EXTRA_MERCHANT),
        intent.getParcelableExtra<CashbackMerchantVouchers>(MerchantBasketActivity.EXTRA_VOUCHERS),
        (intent.getSerializableExtra("extra:basketSelected") as? List<SelectedVoucherInBasket>) ?: emptyList<SelectedVoucherInBasket>()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Each flow is collected in a lifecycle-aware way, and the State holders themselves,
            // not their current values, are passed down to the content.
            val voucherPairs = viewModel.selectedQuantities.collectAsStateWithLifecycle()
            val amount = viewModel.totalAmount.collectAsStateWithLifecycle()
            val availableAmount = viewModel.availableAmount.collectAsStateWithLifecycle()
            val minVoucherAmount = viewModel.minVoucherAmount.collectAsStateWithLifecycle()
            val isSaving = viewModel.isSaving.collectAsStateWithLifecycle()
            val availability = viewModel.availability.collectAsStateWithLifecycle()

            // Keyed on the status, so the effect reruns when it changes. The value is copied into
            // status before resetAvailability is called, so the branch below acts on the status
            // that started this run, whatever the reset does to the flow.
            LaunchedEffect(key1 = availability.value) {
                val status = availability.value
                viewModel.resetAvailability()
                when (status) {
                    AvailabilityStatus.NETWORK -> showClearBasketDialog()
                    AvailabilityStatus.FEW_AVAILABLE -> showInfoDialog()
                    // NONE causes no dialog and no navigation.
                    AvailabilityStatus.NONE -> Unit
                    AvailabilityStatus.SUCCESS -> openBasketSummary()
                    AvailabilityStatus.UNAVAILABLE -> showUnavailableDialog()
                }
            }
            // Held with remember, so it survives recomposition. MerchantBasketContent receives the
            // state holder, and the sheet's dismiss callback sets it back to false.
            val showCgu = remember { mutableStateOf(false) }
            if (showCgu.value) {
                CguSheet(
                    cgu = viewModel.cashbackMerchantDetails.conditions ?: "",
                    onDismiss = { showCgu.value = false }
                )
            }
            // Back presses from the top bar go through onBackPressedDispatcher, so registered
            // callbacks get the same handling as the system back button.
            BackHandlerScaffold(
                title = stringResource(StringResources.merchant_basket_title),
                onBackPressed = { onBackPressedDispatcher.onBackPressed() }
            ) { paddingValues, _ ->
                MerchantBasketContent(activity = this@MerchantBasketActivity, vouchers = voucherPairs, amount = amount, availableAmount = availableAmount, minVoucherAmount = minVoucherAmount, isSaving = isSaving, showCgu = showCgu, paddingValues = paddingValues)

            }

        }

    }

    companion object {

        /**
         * These keys are shared with createParameters. The basket extra instead uses a literal key
         * that must stay identical in createParameters and createIntent.
         */
        private const val EXTRA_MERCHANT = "EXTRA_MERCHANT"
        private const val EXTRA_VOUCHERS = "EXTRA_VOUCHERS"

        fun createIntent(
            context: Context,
            merchant: CashbackMerchantDetails,
            vouchers: CashbackMerchantVouchers,
            basketSelected: List<SelectedVoucherInBasket>
        ): Intent = Intent(
            context,
            MerchantBasketActivity::class.java
        ).apply {
            putExtra(EXTRA_MERCHANT, merchant)
            putExtra(EXTRA_VOUCHERS, vouchers)
            // The cast selects the Serializable putExtra overload and throws ClassCastException if
            // the list implementation is not Serializable. On read, a missing extra or one of the
            // wrong type becomes an empty basket.
            putExtra("extra:basketSelected", basketSelected as Serializable)
        }

    }



}
