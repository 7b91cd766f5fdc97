/*
 * Picks an image source for one attachment and hands it to ImageLoader. An existing file at
 * extras.localFilePath wins. Otherwise the attachment's blurImage string is Base64-decoded into a
 * byte array. With neither, the image view is cleared and nothing is loaded.
 */
package chat.ui

import android.util.Base64
import android.widget.ImageView
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import images.ImageLoader

class AttachmentImageLoader(
    private val extras: Message.Extras?,
    private val attachment: Message.Attachment,
    private val imageView: ImageView
) {
    suspend fun load() {
        val imagePath = extras?.localFilePath
        val thumbnailUrl = attachment.blurImage
        // Prefer the downloaded file, fall back to the base64 blur preview
        val source = when {
            imagePath != null && File(imagePath).exists() -> File(imagePath)
            // Base64.decode throws IllegalArgumentException on malformed input, and that exception
            // leaves load uncaught.
            thumbnailUrl != null -> Base64.decode(thumbnailUrl, Base64.DEFAULT)
            else -> {
                imageView.setImageDrawable(null)
                null
            }
        }
        if (source != null) {
            // Only the loadImage call moves to Dispatchers.Main. The file check and decoding run
            // on the caller's dispatcher.
            withContext(Dispatchers.Main) {
                ImageLoader.loadImage(imageView, source)
            }
        }
    }
}
