/*
 * A suspend wrapper around File.length, so withContext can run it on another dispatcher.
 */
package chat.ui2

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class FileLengthAction(private val file: File) : suspend (CoroutineScope) -> Long {
    override suspend fun invoke(scope: CoroutineScope): Long {
        return file.length()
    }
}
