package ktor.progress

import cu.wrapWithContent
import gu.HttpResponse
import hu.observable
import ju.DefaultRequestUtils
import ou.AttributeKey

/**
 * Listeners get bytes transferred so far and the total length, which may be null.
 */
private val uploadListenerKey = AttributeKey<suspend (Long, Long?) -> Unit>(
    "UploadProgressListenerAttributeKey"
)

private val downloadListenerKey = AttributeKey<suspend (Long, Long?) -> Unit>(
    "DownloadProgressListenerAttributeKey"
)

/**
 * Callers must store and read listeners under these same key instances.
 */
fun getUploadProgressKey(): AttributeKey<suspend (Long, Long?) -> Unit> {
    return uploadListenerKey
}

fun getDownloadProgressKey(): AttributeKey<suspend (Long, Long?) -> Unit> {
    return downloadListenerKey
}

// Rewraps the call so that reading the response body reports download progress to the listener.
internal fun HttpResponse.wrapWithProgress(listener: suspend (Long, Long?) -> Unit): HttpResponse {
    // The response's content length is used as the total.
    return call.wrapWithContent(
        this.content.observable(
            coroutineContext,
            DefaultRequestUtils.contentLength(this),
            listener
        )
    ).response
}
