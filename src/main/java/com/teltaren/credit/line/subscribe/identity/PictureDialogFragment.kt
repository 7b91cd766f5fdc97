package com.teltaren.credit.line.subscribe.identity

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cysarex.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Asks where the document picture comes from: the camera or the gallery. The choice goes to the
 * identity screen's view model, whose events open the matching launcher.
 */
class PictureDialogFragment : DialogFragment() {

    private val viewModel: CLIdentityViewModel by activityViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(
                arrayOf(getString(R.string.picture_dialog_camera), getString(R.string.picture_dialog_gallery))
            ) { _, which ->
                // The view model's Close event opens the camera and its Back event the gallery.
                if (which == 0) viewModel.finish() else viewModel.goBack()
            }
            .create()

    companion object {
        fun newInstance() = PictureDialogFragment()
    }
}
