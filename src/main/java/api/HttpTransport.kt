/*
 * Declares how a progression is created and how the progression list is read, with both reporting
 * failure via Result.
 */
package api

import app.progression.ProgressionJson
import app.progression.ProgressionRequestJson

interface HttpTransport {
    suspend fun createProgression(request: ProgressionRequestJson): Result<Unit>
    suspend fun getProgressions(): Result<List<ProgressionJson>>
}
