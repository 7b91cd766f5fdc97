/*
 * Shows a screen with one button that starts the biometry-disable contract. A positive result
 * publishes an empty fragment result under the key from the navigation args, then pops this
 * fragment. Any other result leaves the screen open.
 */
package com.cysarex.cashback.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base2.BaseFragment
import com.cysarex.pincode.biometry.DisableBiometryContract
import app.ui.binding4.ButtonTextsBinding
import app.date.FontLoader

class CreatePincodeFragment : BaseFragment() {

    private var _binding: ButtonTextsBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding: ButtonTextsBinding get() = _binding!!
    private val args: CreatePincodeFragmentArgs by navArgs()
    /**
     * Registered in a field initializer, which runs before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val biometryLauncher = registerForActivityResult(DisableBiometryContract()) { onBiometryResult(it) }

    private fun onBiometryResult(enabled: Boolean?) {
        // A null or false result does nothing, so the user stays here and can press the button
        // again.
        if (enabled == true) {
            // The Bundle is empty, so listeners learn only that the resultId key fired.
            setFragmentResult(args.resultId, Bundle())
            findNavController().popBackStack()
        }
    }

    /**
     * The unused View parameter lets this method serve as a click listener by reference.
     */
    private fun onLaunchClicked(view: View) {
        // Calls launch with no argument, since this contract takes no input.
        biometryLauncher.launch()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ButtonTextsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FontLoader.applyFont("fonts/BankinAndroidFont.ttf", binding.secondText)
        binding.button.setOnClickListener(::onLaunchClicked)
    }
}
