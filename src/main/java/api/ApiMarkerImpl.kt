/*
 * Wraps an HttpClient in an implementation of the memberless SearchStore interface.
 */
package api

import io.ktor.client.HttpClient

class ApiMarkerImpl(private val client: HttpClient) : SearchStore {}
