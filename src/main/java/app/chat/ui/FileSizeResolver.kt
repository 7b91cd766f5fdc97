/*
 * Passes file, with a name that u_2.getFileName builds from fileName and fileSize, to
 * u_2.checkImageDimension, and pairs the returned file with its length.
 */
package app.chat.ui

import com.zoho.livechat.android.utils.u_2
import java.io.File

internal fun resolveFileSize(
    file: File?,
    fileName: String,
    fileSize: Long
): Pair<File?, Long> {
    val resolvedFile =
        u_2.checkImageDimension(
            file,
            u_2.getFileName(fileName, fileSize)
        )

    // The size is read from the returned file, not from the fileSize argument, and a null file
    // gives 0L.
    return resolvedFile to (resolvedFile?.length() ?: 0L)
}
