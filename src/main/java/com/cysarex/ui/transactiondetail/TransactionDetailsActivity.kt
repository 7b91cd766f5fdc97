/*
 * Shows one transaction's details in a bottom sheet set to 92 percent height. createIntent writes
 * the transaction id as a Long extra under "EXTRA_ID_TRANSACTION", and a lazy property reads it
 * back. Closing the sheet finishes the activity.
 */
package com.cysarex.ui.transactiondetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.TransactionDetailsBinding

class TransactionDetailsActivity : AppCompatActivity() {
    companion object {
        fun createIntent(
            context: Context,
            transactionId: Long
        ): Intent {
            return Intent(context, TransactionDetailsActivity::class.java).apply {
                putExtra("EXTRA_ID_TRANSACTION", transactionId)
            }
        }
    }

    private val binding: TransactionDetailsBinding by lazy {
        TransactionDetailsBinding.inflate(layoutInflater)
    }

    /**
     * An intent without this extra gives 0L, which is then passed on as if it were a real id.
     */
    private val transactionId: Long by lazy {
        intent.getLongExtra(
            "EXTRA_ID_TRANSACTION",
            0L
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The id is also passed as a one-element list, so id 42 becomes create(42, [42]).
        val bottomSheetFragment = TransactionDetailFragment.create(
            transactionId,
            listOf(transactionId)
        )
        // The fragment receives the sheet that hosts it before the sheet shows the fragment.
        bottomSheetFragment.sheet = binding.bottomSheet
        binding.bottomSheet.run {
            onCloseCallback = {
                finish()
            }
            setHeightPercent(92F)
            showFragment(supportFragmentManager, bottomSheetFragment)
            expand()
        }
    }
}
