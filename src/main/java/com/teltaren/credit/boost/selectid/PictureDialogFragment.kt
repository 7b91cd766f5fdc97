package com.teltaren.credit.boost.selectid

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cysarex.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Asks where the document picture comes from: the camera or the gallery. The choice goes to the
 * select-id screen's view model, whose Retry event opens the camera and Proceed event the gallery.
 */
class PictureDialogFragment : DialogFragment() {

    private val viewModel: SelectIdViewModel by activityViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(
                arrayOf(getString(R.string.picture_dialog_camera), getString(R.string.picture_dialog_gallery))
            ) { _, which ->
                if (which == 0) viewModel.retry() else viewModel.proceed()
            }
            .create()

    companion object {
        fun newInstance() = PictureDialogFragment()
    }
}
