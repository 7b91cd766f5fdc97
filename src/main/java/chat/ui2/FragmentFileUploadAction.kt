/*
 * Sends a file as an "image/jpeg" attachment through the chat screen's AttachmentFragment,
 * whatever the file actually holds. It acts only when the current activity is a ChatActivity whose
 * first fragment is an AttachmentFragment. If there is no activity, no fragment, or another
 * fragment type, it returns silently.
 */
package chat.ui2

import app.chat.ui.AttachmentFragment
import com.zoho.livechat.android.ui.activities.ChatActivity
import util.ApplicationManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class FragmentFileUploadAction(
    private val fileNameRef: Ref.ObjectRef<String?>, private val file: File, private val messageId: Long?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val lifecycleOwner = ApplicationManager.getCurrentActivity()
        val activity = lifecycleOwner as? ChatActivity
        val fragment = activity?.supportFragmentManager?.fragments?.firstOrNull()
        if (fragment is AttachmentFragment) {
            // The name is read from the shared Ref only when this runs, so a name the caller sets
            // after building the action is the one sent.
            val _fileName = fileNameRef.element
            // File size is read off the main thread
            val _length = withContext(Dispatchers.IO, FileLengthAction(file))
            fragment.sendAttachment(
                file = file,
                mimeType = "image/jpeg",
                fileSize = _length.toLong(),
                fileName = _fileName,
                messageId = messageId
            )
        }
    }
}
