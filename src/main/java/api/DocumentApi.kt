/*
 * Implements ImageLoader over a privately held Ktor HttpClient, declaring no further members.
 */
package api

import io.ktor.client.HttpClient

class DocumentApi(
    private val client: HttpClient,
) : ImageLoader
