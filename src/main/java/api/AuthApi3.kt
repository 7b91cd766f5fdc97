/*
 * Implements AuthServiceTest around a privately held Ktor HttpClient, declaring no further
 * members.
 */
package api

import io.ktor.client.HttpClient

class AuthApi3(
    private val client: HttpClient,
) : AuthServiceTest
