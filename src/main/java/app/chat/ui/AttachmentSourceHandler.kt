/*
 * Acts on an attachment-source code from the fragment: 301 opens a system chooser for any openable
 * file, 302 opens the camera once the CAMERA permission is granted, and any other code does
 * nothing.
 */
package app.chat.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.b_2
import com.zoho.livechat.android.utils.g0_2
import util.AppUtils

internal fun AttachmentFragment.handleAttachmentSource(source: Int) {

    when (source) {
        301 -> {
            // Use the GET_CONTENT intent
            if (AppUtils.isActivityActive(activity)) {
                val target = Intent(Intent.ACTION_GET_CONTENT)
                // Any MIME type is accepted, and CATEGORY_OPENABLE limits the results to content
                // that can be opened as a stream.
                target.type = "*/*"
                target.addCategory(Intent.CATEGORY_OPENABLE)
                val intent = Intent.createChooser(
                    target,
                    "Select a File to Upload"
                )
                try {
                    // The chooser is started on the activity with request code 0, so the result
                    // reaches the activity's onActivityResult rather than the fragment's.
                    activity?.startActivityForResult(
                        intent,
                        0
                    )
                } catch (ex: ActivityNotFoundException) {
                    // Instruct the user to install a file manager
                    Toast.makeText(
                        activity,
                        "Please install a File Manager.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        302 -> {
            // Because of short-circuit order, requireActivity is only called after
            // AppUtils.isActivityActive returns true.
            if (AppUtils.isActivityActive(activity) && b_2.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openCamera()
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                g0_2.b(Manifest.permission.CAMERA)
            }
        }
    }
}
