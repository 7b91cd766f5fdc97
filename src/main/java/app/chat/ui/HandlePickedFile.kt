/*
 * Takes the result of a file picker, reads the picked content Uri, derives its MIME type and file
 * name, and checks the file's size before doing anything else. Files under the limit are opened as
 * a stream and handed to AttachmentFragment.uploadAttachment on the main thread; larger ones get a
 * too-large dialog instead. The stream lives in a Ref holder so the catch block can close it if
 * anything throws before the upload returns. Every throwable is logged rather than rethrown.
 */
package app.chat.ui

import android.content.DialogInterface
import androidx.activity.result.ActivityResult
import com.zoho.livechat.android.utils.FileUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream
import kotlin.jvm.internal.Ref
import utils.AppUtils

internal class HandlePickedFile(
    private val result: ActivityResult?,
    private val fragment: AttachmentFragment
) {
    /**
     * Declared as a suspend extension on CoroutineScope, so it can only be invoked from inside a
     * coroutine; the size lookups run on the caller's dispatcher and only the UI calls switch to
     * Main.
     */
    @Suppress("NAME_SHADOWING")
    suspend operator fun CoroutineScope.invoke() {
        // Null when the result, its intent or the intent's data is null; each later step takes
        // this nullable value and does not stop early.
        val attachment = result?.data?.data
        val mime = MobilistenUtil.MimeTypes.Companion.getMimeType(
            attachment
        )
        val fileName = FileUtils.getFileNameFromUri(attachment)
        // The file size is read twice, once for the check below and once as the upload's size
        // argument.
        val filestream = Ref.ObjectRef<InputStream?>()
        try {
            // Files of 51,200,000 bytes or more are rejected with a dialog
            if (AppUtils.orZero(attachment?.let {
                    AttachmentFragment.getFileSize(
                        fragment,
                        it
                    )
                }) < 50 * 1000 * 1024) {
                // The stream is opened here and passed to uploadAttachment; it is closed here only
                // if the upload does not return.
                filestream.element = AttachmentFragment.openInputStream(fragment, attachment)
                withContext(Dispatchers.Main) {
                    AttachmentFragment.uploadAttachment(
                        fragment,
                        fileName,
                        mime,
                        filestream.element,
                        AppUtils.sizeOrZero(attachment?.let {
                            AttachmentFragment.getFileSize(
                                fragment,
                                it
                            )
                        })
                    )
                    // Cleared once uploadAttachment returns, so a later throwable does not make
                    // the catch block close a stream already handed over.
                    filestream.element = null
                }
            } else {
                withContext(Dispatchers.Main) {
                    AttachmentFragment.showFileTooLargeDialog(
                        fragment,
                        false
                    ) { dialog: DialogInterface?, wich: Int ->
                        dialog?.dismiss()
                        // Runs after the dialog is dismissed, so the fragment's follow-up happens
                        // on every button press of the too-large dialog.
                        AttachmentFragment.onFileTooLargeDismissed(fragment)
                    }
                }
            }
        } catch (e: Throwable) {
            // Close failures are swallowed so the original throwable is still the one logged.
            try {
                filestream.element?.close()
            } catch (ignored: Exception) {
            }
            LiveChatUtil.log(e)
        }
    }
}
