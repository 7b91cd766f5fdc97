/*
 * Turns a picked attachment into a chat message. send() first settles on a file, which is either
 * the given one or the stream copied into the cache. It then reads image bounds or media duration
 * and passes a typed attachment to the fragment's view model for the current chat. Once a usable
 * file exists, the last two steps reset the message action state, first on the main thread and
 * then in the view model.
 */
package app.chat.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import clock.SyncClock
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.u_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livechat.ui.actions.AttachmentType
import utils.AppUtils
import java.io.File
import java.io.InputStream

/**
 * When file is non-null it is used and stream is never read. A null time falls back to the synced
 * clock at send time. The size argument, not the file's length, drives both size checks.
 */
internal class AttachmentSender(
    private val file: File?,
    private val time: Long?,
    private val stream: InputStream?,
    private val fileName: String?,
    private val size: Long,
    private val mimeType: String?,
    private val fragment: AttachmentFragment,
    private val isVoiceNote: Boolean
) {
    suspend fun send() {
        var outputFile: File? = file
        // The same timestamp names the cache copy and becomes the message's time string, so the
        // two stay in step.
        val timestamp = time ?: SyncClock.currentTime()
        if (outputFile == null && AppUtils.isValid(stream)) {
            val cacheFileName = u_2.getFileName(fileName, timestamp)
            outputFile = u_2.writeFileToCacheDirectory(stream, cacheFileName)
        }
        // With no usable file from either source, nothing is sent and the action state is not
        // reset.
        if (!AppUtils.isValid(outputFile)) return

        // These are plain substring checks, so "video/mp4" sets only isVideo. A null mimeType sets
        // none of them and falls to the last branch of the type choice below.
        val isImage = mimeType?.contains("image") == true
        val isVideo = mimeType?.contains("video") == true
        val isAudio = mimeType?.contains("audio") == true
        var dimension: Message.Attachment.Dimension? = null

        // Bounds are read only up to this size; above it, dimension stays null.
        if (size <= 51200000L) {
            if (isImage) {
                // Only the bounds are decoded to read the image dimensions
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                    inInputShareable = false
                    inPurgeable = true
                    inPreferredConfig = Bitmap.Config.ALPHA_8
                    inDither = true
                }
                // With inJustDecodeBounds the call returns no bitmap but fills outWidth and
                // outHeight, which are -1 if decoding fails.
                BitmapFactory.decodeFile(outputFile!!.absolutePath, options)
                dimension = u_2.getDimensions(options.outWidth, options.outHeight)
            }
        }

        // -1 means the duration is unknown, and it is the value sent when there is no context or
        // no duration metadata.
        var duration = -1L
        var timeStr: String? = null
        var isDurationUnknown = false

        if (isVideo || isAudio) {
            if (AppUtils.isValid(fragment.context)) {
                val mmr = MediaMetadataRetriever()
                try {
                    // A source that cannot be opened is logged and marks the duration unknown,
                    // which later changes how a video is typed.
                    mmr.setDataSource(fragment.context, Uri.fromFile(outputFile))
                } catch (e: Throwable) {
                    isDurationUnknown = true
                    LiveChatUtil.log(e)
                }
                // release() sits in finally so the retriever is freed even when extraction throws.
                val durationStr = try {
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                } finally {
                    mmr.release()
                }
                // A missing or non-numeric value parses to null and leaves -1.
                duration = durationStr?.toLongOrNull() ?: -1L

                if (duration != -1L) {
                    // Formatted as mm:ss
                    val durationInSec = duration / 1000
                    val minute = durationInSec / 60
                    val seconds = durationInSec % 60
                    timeStr = if (minute < 10) "0$minute:" else "$minute:"
                    timeStr += if (seconds < 10) "0$seconds" else seconds.toString()
                }
            }
        }

        val currentChat = fragment.currentChat()
        // The message is sent only when chid, visitorid and rchatid of the current chat are all
        // valid; otherwise control goes straight to the reset.
        if (AppUtils.isValid(currentChat?.chid) && AppUtils.isValid(currentChat?.visitorid) && AppUtils.isValid(currentChat?.rchatid)) {
            if (size >= 51200000L) {
                // Files of at least this size first run LargeFileTask on the main thread, and they
                // are also sent with the last argument set to true.
                withContext(Dispatchers.Main, LargeFileTask(fragment))
            }
            fragment.viewModel.sendMessage(
                currentChat?.convID,
                currentChat!!.chid,
                currentChat.visitorid,
                null,
                when {
                    isImage -> Message.g_2.Image
                    // A video whose source could not be opened is sent as audio if the type also
                    // matched audio, and otherwise as a plain file.
                    isVideo -> if (!isDurationUnknown) Message.g_2.Video else if (isAudio) Message.g_2.Audio else Message.g_2.File
                    isAudio -> Message.g_2.Audio
                    else -> Message.g_2.File
                },
                timestamp.toString(),
                Message.Attachment(
                    null, null, null, null, null, null,
                    mimeType, null, size, fileName, outputFile!!.absolutePath, dimension,
                    null, null, null, null, null, null, null, null, null, mimeType, null, null, null
                ),
                Message.Extras(
                    outputFile.absolutePath,
                    outputFile.name,
                    size,
                    duration,
                    timeStr,
                    if (isVoiceNote) AttachmentType.VoiceNote else AttachmentType.Attachment,
                    null,
                    null,
                    false
                ),
                null,
                outputFile,
                size >= 51200000L
            )
        }

        // This reset runs whether or not a message was sent.
        withContext(Dispatchers.Main, ResetActionTask(fragment))
        fragment.viewModel.resetMessageActionState()
    }
}
