/*
 * Confirms a voucher order. It reads the merchant and the email from the launch intent. The
 * merchant's utilisation steps are listed, and the email is shown in bold inside a description. A
 * button leads to the available vouchers, and the view model is told on each creation, including
 * recreation.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysarex.cashback.controller.CashbackHowToSpecificController
import com.cysarex.cashback.controller.HowToFlags
import com.cysarex.data.cashback.CashbackMerchantDetails
import databinding.CashbackOrderVoucherSuccessfulBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import voucher.CashbackOrderVoucherViewModel

class CashbackOrderVoucherSuccessfulActivity : CashbackActivity() {
    companion object {
        /**
         * Both extras are needed. The merchant is read with a non-null assertion, and the email
         * falls back to an empty string.
         */
        fun newIntent(context: Context, merchant: CashbackMerchantDetails, email: String): Intent {
            return Intent(context, CashbackOrderVoucherSuccessfulActivity::class.java)
                .putExtra("extra:merchant", merchant)
                .putExtra("extra:email", email)
        }
    }

    /**
     * The getter reads the intent again on each access, and it throws if the activity was started
     * without a merchant.
     */
    private val merchant: CashbackMerchantDetails
        get() = intent.getParcelableExtra("extra:merchant")!!

    private val binding by lazy { CashbackOrderVoucherSuccessfulBinding.inflate(layoutInflater) }
    private val viewModel: CashbackOrderVoucherViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Flags telling whether only the first or only the second step order is present
        val utilizationStep = merchant.utilizationStep
        // Each flag is true only when its step order is present and the other is missing. Orders
        // [1, 3] give (true, false), [1, 2] give (false, false), and a list with neither gives
        // (false, false).
        val hasFirstStep = utilizationStep.any { it.order == 1 }
        val hasSecondStep = utilizationStep.any { it.order == 2 }
        val flags = HowToFlags(hasFirstStep && !hasSecondStep, hasSecondStep && !hasFirstStep)

        // Vertical list of the utilisation steps
        val controller = CashbackHowToSpecificController().apply {
            setData(utilizationStep, flags)
        }
        binding.recyclerHowTo.adapter = controller.adapter
        binding.recyclerHowTo.layoutManager = LinearLayoutManager(binding.recyclerHowTo.context)

        // Bold the email inside the description
        val email = intent.getStringExtra("extra:email") ?: ""
        val descriptionString = getString(R.string.cashback_order_voucher_description_resume, email)
        val emailStart = descriptionString.indexOf(email)
        val emailEnd = emailStart + email.length
        val spannable = SpannableString(descriptionString).apply {
            setSpan(StyleSpan(Typeface.BOLD), emailStart, emailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // BufferType.SPANNABLE keeps the bold span in the displayed text.
        binding.tvEmailDescription.setText(spannable, TextView.BufferType.SPANNABLE)

        binding.btnVouchers.setOnClickListener {
            startActivity(CashbackAvailableVouchersActivity.newIntent(this))
        }

        viewModel.onShown()
    }
}
