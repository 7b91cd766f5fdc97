/*
 * Shows a plain alert dialog with a fixed title and message and one OK button that only closes it.
 */
package id

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cysarex.R

/** Explains, from the intro's info button, why a bank is added. */
class IntroOnboardingInfoDialog : DialogFragment() {

    /**
     * Built in onCreateDialog so that the DialogFragment owns the dialog and recreates it after a
     * configuration change.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.intro_onboarding_info_title)
            .setMessage(R.string.intro_onboarding_info_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
