/*
 * Shows a summary of the vouchers picked for one cashback merchant and, once the user has entered
 * a valid email and ticked the terms box, asks the view model for an order form and opens the
 * merchant web view with it. The merchant and the voucher list come in as intent extras written by
 * the Launcher companion, and both are read again from the intent each time they are used. The
 * view model's observed state drives applyState: success opens the web view, and error turns the
 * button back on and shows a dialog offering a retry. The submit button is recomputed after every
 * text change and every checkbox change.
 */
package com.cysarex.cashback.activity

import app.amount.bindAmounts
import android.util.Patterns
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cashback2.SelectedVoucherInBasket
import app.cashback2.totalValue
import com.cysarex.webview.webview.BkWebViewActivity
import com.cysarex.cashback.viewmodel.CashbackBasketSummaryViewModel
import com.cysarex.cashback.webview.EbonMerchantWebViewActivity
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.bumptech.glide.Glide
import com.google.android.material.checkbox.MaterialCheckBox
import app.ui.binding4.FormScreenBinding
import app.ui.binding4.TwoTextBinding
import app.res.styles.ChoiceDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ids.BoolIds
import app.resources.ids.DrawableRes
import app.res.StringResources
import cashback.ui2.cashbackSummary
import java.io.Serializable

class CashbackBasketSummaryActivity : CashbackActivity() {

    private val viewModel by viewModel<CashbackBasketSummaryViewModel>()
    private val binding by lazy { FormScreenBinding.inflate(layoutInflater) }

    /**
     * Each access reads the extra again and casts it without a check; the key must match the one
     * used in createIntent.
     */
    private val selectedVouchers get() = intent.getSerializableExtra("extra:selected_voucher") as List<SelectedVoucherInBasket>
    /**
     * The non-null assertion throws if the activity was started without the merchant extra.
     */
    private val merchant get() = intent.getParcelableExtra<CashbackMerchantDetails>("extra:extra_merchant")!!

    /**
     * Only success with data and error are handled; any other state changes nothing, so the button
     * stays disabled after onConfirmClicked.
     */
    private fun applyState(state: CashbackBasketSummaryViewModel.State) {
        val form = state.form

        if (form.isSuccess() && form.data != null) {
            binding.submitButton.isEnabled = true
            // The email passed on is whatever the field holds when the state arrives, which may
            // differ from the email sent with the request.
            val email = binding.inputField.text.toString()
            val orderForm = form.data!!
            val intent =
                EbonMerchantWebViewActivity.newIntent(
                    this,
                    email,
                    orderForm,
                    merchant,
                    selectedVouchers
                )
            // A new web view starts for each success state delivered to the observer.
            startActivity(intent)
        } else if (form.isError()) {
            binding.submitButton.isEnabled = true
            showConfirmDialog()
        }
    }

    /**
     * The button turns on only when both conditions hold; an empty field fails the email match, so
     * it stays off.
     */
    private fun updateConfirmButton() {
        val haveCysarexUser =
            Patterns.EMAIL_ADDRESS.matcher(binding.inputField.text).matches()
        val enabled = binding.termsCheckBox.isChecked && haveCysarexUser
        binding.submitButton.apply {
            isEnabled = enabled
            // Clickability follows the enabled flag, so a disabled button also ignores clicks.
            isClickable = enabled
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openTerms(view: View) {
        val url = getString(StringResources.termsUrl)
        startActivity(BkWebViewActivity.createIntent(this, "", url))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSelectionChanged(checkBox: MaterialCheckBox, checked: Int) {
        updateConfirmButton()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmClicked(view: View) {
        // Turning the button off at once blocks a second request; applyState turns it back on
        // after success or error.
        binding.submitButton.isEnabled = false
        viewModel.onMerchantViewed(merchant.name)
        val email = binding.inputField.text.toString()
        // The request uses the current field text as the email.
        viewModel.requestVoucher(merchant, email)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun showVoucherList(view: View) {
        AlertDialog
            .Builder(this, BoolIds.singleId)
            .setMessage(selectedVouchers.joinToString("\n", transform = this::formatVoucherLine))
            .setPositiveButton(android.R.string.ok, this::dismissDialog)
            .create()
            .show()
    }

    private fun formatVoucherLine(basket: SelectedVoucherInBasket): CharSequence {
        val amount = getString(
            StringResources.voucherAmount,
            basket.formatAmount()
        )
        val expiresOn = basket.formatExpirationDate()
        // Gives the formatted amount, a dash, the expiration label and the date, e.g. "amount -
        // label date".
        return "$amount - ${getString(StringResources.expirationLabel)} $expiresOn"
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showConfirmDialog() {
        ChoiceDialogBuilder(this)
            .setIconRes(DrawableRes.errorIcon)
            .setTitle(getString(StringResources.errorDialogTitle))
            .setMessage(getString(StringResources.errorDialogMessage))
            .setPrimaryButton(StringResources.retryButton, this::onDialogConfirm)
            .create()
            .show()
    }

    /**
     * The retry reads the field again, so an email edited since the failed attempt is the one
     * sent.
     */
    private fun onDialogConfirm(): Boolean {
        val email = binding.inputField.text.toString()
        viewModel.requestVoucher(merchant, email)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = getString(StringResources.basketSummaryTitle)
        }

        // This is recorded on every onCreate, so a recreated activity records it again.
        viewModel.onMerchantClicked(merchant.name)
        val stateData = viewModel.getState()
        stateData.observe(this) { state -> applyState(state) }

        // The text is set before the watcher is added, so this prefill does not run
        // updateConfirmButton, and the button keeps its layout state until the user types or ticks
        // the box.
        binding.inputField.setText(viewModel.userName)

        binding.inputField.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    updateConfirmButton()
                }
            },
        )

        binding.hintText.text = merchant.name
        binding.errorText.text = merchant.cashbackSummary(this)
        binding.iconImage.let { icon ->
            Glide
                .with(this)
                .load(merchant.logo)
                .into(icon)
        }

        binding.optionsList.adapter =
            BasketAdapter(
                selectedVouchers.sortedBy { basket -> basket.voucher.amount },
            )

        // Only the first cashback entry's percentage is used, and an empty list gives 0.0.
        val percentValue = merchant.cashbackList.firstOrNull()?.percentValue ?: 0.0
        binding.statusSection.bindAmounts(percentValue, selectedVouchers.totalValue())
        binding.secondaryText.setOnClickListener(this::showVoucherList)
        // Vouchers without an expiration date are skipped, and the earliest date left is shown as
        // dd/MM/yyyy; if none has a date, primaryText is left unchanged.
        selectedVouchers
            .mapNotNull { basket -> basket.getExpirationDate() }
            .minOrNull()?.toLocalDate()?.toString("dd/MM/yyyy")
            ?.let { binding.primaryText.text = it }

        // Set up terms and conditions
        binding.headerText.text = merchant.conditions

        // The link label is placed inside the agreement sentence through the format argument, and
        // its position there is then searched for.
        val termsLink = getString(StringResources.termsUrl)
        val termsText = getString(StringResources.termsLinkLabel).let { termsAndConditions ->
            getString(StringResources.termsAgreement, termsAndConditions)
                .let { terms ->
                    SpannableString(terms).apply {
                        // The span covers only the first occurrence of the label text, from its
                        // index through its length.
                        val termsAndConditionsStart =
                            terms.indexOf(termsAndConditions)
                        setSpan(
                            URLSpan(termsLink),
                            termsAndConditionsStart,
                            termsAndConditionsStart + termsAndConditions.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                }
        }
        binding.titleText.setText(termsText, TextView.BufferType.SPANNABLE)
        // A click anywhere on the text opens the terms page in the in-app web view.
        binding.titleText.setOnClickListener(this::openTerms)

        // Checking or unchecking the box recomputes the submit button.
        binding.termsCheckBox.addOnCheckedStateChangedListener(this::onSelectionChanged)
        binding.submitButton.setOnClickListener(this::onConfirmClicked)
    }

    inner class BasketAdapter(
        private val vouchers: List<SelectedVoucherInBasket>,
    ) : RecyclerView.Adapter<BasketAdapter.VoucherViewHolder>() {

        override fun getItemCount(): Int = vouchers.size

        override fun onBindViewHolder(
            holder: VoucherViewHolder,
            position: Int,
        ) {
            holder.bind(
                vouchers[position],
                isLast = position + 1 == vouchers.size,
            )
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): VoucherViewHolder {
            val binding = TwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VoucherViewHolder(binding)
        }

        inner class VoucherViewHolder(
            private val binding: TwoTextBinding,
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bind(
                basket: SelectedVoucherInBasket,
                isLast: Boolean,
            ) {
                // Strings are read through the activity's base context rather than the item view's
                // context.
                val context = this@CashbackBasketSummaryActivity.baseContext
                binding.subtitleView.text = context.getString(
                    StringResources.voucherAmount,
                    basket.formatAmount(),
                )
                // The title shows the count with a multiplication-style prefix, e.g. "x 2".
                binding.titleView.text = "x ${basket.quantity}"
                binding.containerView.visibility = if (isLast) View.GONE else View.VISIBLE
            }
        }
    }

    companion object Launcher {
        fun createIntent(
            context: Context,
            merchant: CashbackMerchantDetails,
            basket: List<SelectedVoucherInBasket>,
        ): Intent {
            return Intent(context, CashbackBasketSummaryActivity::class.java)
                .putExtra("extra:extra_merchant", merchant)
                .putExtra("extra:selected_voucher", basket as Serializable)
        }
    }
}
