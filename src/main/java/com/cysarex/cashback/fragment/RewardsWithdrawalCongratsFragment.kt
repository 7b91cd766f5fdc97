/*
 * Shows a completed withdrawal from the navigation arguments: the user's full name, the validated
 * rewards amount and the IBAN with its optional label. The support action bar is hidden from
 * onResume until onStop. Confetti plays half a second after the view is created. The button
 * finishes the whole activity instead of popping the fragment.
 */
package com.cysarex.cashback.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import app.cashback.home.WithdrawalCongratsFragmentArgs
import app.ui.base2.BaseFragment
import app.ui.binding4.BillCardBinding
import app.effects.emitConfetti

class RewardsWithdrawalCongratsFragment : BaseFragment() {
    private var _binding: BillCardBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding: BillCardBinding get() = _binding!!

    private val args: WithdrawalCongratsFragmentArgs by navArgs()

    private fun onBackClicked(view: View) {
        // Finishes the host activity; nothing happens if the fragment is detached.
        activity?.finish()
    }

    private fun celebrate() {
        binding.konfettiView.emitConfetti()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BillCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        // If the host is not an AppCompatActivity, or it has no support action bar, the safe cast
        // and the null checks skip this.
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onStop() {
        // Shows the bar again once the fragment stops, pairing with the hide in onResume.
        super.onStop()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val withdrawal = args.withdrawal
        // dateView gets the user's full name, not a date.
        binding.dateView.text = withdrawal.userFullName
        binding.subtitleView.text = withdrawal.rewards.validated.stringValue
        binding.statusView.text = buildString {
            // With label "Main" and iban "X" the text reads "Main\nX"; with a null label it is
            // just "X".
            withdrawal.iban.label?.let { append(it).append('\n') }
            append(withdrawal.iban.iban)
        }
        binding.button.setOnClickListener(::onBackClicked)
        // Runs 500 ms later through the view's handler; celebrate then reads binding, which must
        // still be set.
        binding.konfettiView.postDelayed({ celebrate() }, 500L)
    }
}
