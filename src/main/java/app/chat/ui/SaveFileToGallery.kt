/*
 * Handles the result of a capture activity. It acts only when the result is RESULT_OK and
 * ChatConstants.capturedFileUri is set. It tells the content resolver the Uri changed, loads the
 * file on the IO dispatcher and asks the media scanner to index it. Then it resolves the upload
 * file and its size on IO, and either uploads it or rejects it. The upload goes through only when
 * the size is under the limit and the current chat exists and is in neither status 7 nor status 6.
 * The Ref holders carry FileSizeResolver's outputs back to this method.
 */
package app.chat.ui

import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import clock.SyncClock
import app.res.StringResources
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.utils.ChatConstants
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref
import utils.AppUtils

internal class SaveFileToGallery(
    private val result: ActivityResult?,
    private val fragment: AttachmentFragment,
) {
    @Suppress("NAME_SHADOWING")
    suspend operator fun invoke() {
        // If either condition fails, nothing happens at all: no notification, no scan and no
        // upload.
        if (result?.resultCode == Activity.RESULT_OK && AppUtils.isNotNull(ChatConstants.capturedFileUri)) {
            fragment.activity?.contentResolver?.notifyChange(
                ChatConstants.capturedFileUri,
                null
            )
            val file = withContext(Dispatchers.IO) {
                FileFromDiskLoader()
            }
            // The path array holds null when the loader returned no file; the scan callback is
            // ignored either way.
            MediaScannerConnection.scanFile(
                fragment.context,
                arrayOf<String?>(file?.absolutePath), null
            ) { path, uri ->
                onMediaScanned(path, uri)
            }

            try {
                val mime = MobilistenUtil.MimeTypes.Companion.getMimeType(
                    ChatConstants.capturedFileUri
                )
                // Taken once and passed to both FileSizeResolver and uploadFile, so both see the
                // same timestamp.
                val currentTimeStamp = SyncClock.currentTimeMillis()
                val fileName = file?.name
                // A Ref.LongRef starts at 0 and an ObjectRef starts at null. If FileSizeResolver
                // sets neither, the size check passes with 0, and uploadFile receives a null file.
                val size = Ref.LongRef()
                val fileToUpload = Ref.ObjectRef<File>()
                withContext(Dispatchers.IO) {
                    FileSizeResolver(
                        fileToUpload,
                        file,
                        fileName,
                        currentTimeStamp,
                        size
                    )
                }
                // Files of 51,200,000 bytes or more are not uploaded
                if (size.element < 50 * 1000 * 1024) {
                    // The chat is looked up again for each check. No chat leads to an error
                    // dialog, status 7 to a warning dialog and status 6 to an info dialog. Each of
                    // these hides progress, refreshes the view and returns without uploading.
                    if (null == AttachmentFragment.getChat(fragment)) {
                        AttachmentFragment.showErrorDialog(
                            fragment,
                            fragment.getString(StringResources.cannotSendAttachment),
                            StringResources.cannotSendAttachment
                        )
                        fragment.hideProgress()
                        fragment.refreshView()
                        return
                    } else if (AttachmentFragment.getChat(fragment)?.status == 7) {
                        AttachmentFragment.showWarningDialog(
                            fragment,
                            fragment.getString(StringResources.cannotSendAttachment),
                            StringResources.cannotSendAttachment
                        )
                        fragment.hideProgress()
                        fragment.refreshView()
                        return
                    } else if (AttachmentFragment.getChat(fragment)?.status == 6) {
                        AttachmentFragment.showInfoDialog(
                            fragment,
                            fragment.getString(StringResources.cannotSendAttachment),
                            StringResources.cannotSendAttachment
                        )
                        fragment.hideProgress()
                        fragment.refreshView()
                        return
                    }
                    // Only reached when the chat exists and its status is neither 7 nor 6.
                    fragment.refreshView()
                    fragment.uploadFile(
                        null,
                        fileToUpload.element,
                        mime,
                        size.element,
                        fileName,
                        currentTimeStamp,
                        false
                    )
                } else {
                    // Too large: the resolved file is deleted if one was set, and a short toast is
                    // shown using the application manager's context.
                    fileToUpload.element?.delete()
                    Toast.makeText(
                        ZohoLiveChat.getApplicationManager()?.getContext(),
                        StringResources.fileSizeLimitExceeded,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                // Only Exception is caught here, so other Throwables propagate to the caller.
                LiveChatUtil.log(e)
            }
        }
    }

    // The scan result is not needed
    private fun onMediaScanned(path: String?, uri: Uri?) {
    }


}
