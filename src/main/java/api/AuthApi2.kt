/*
 * Wraps a set of authentication and account endpoints behind the AuthApi interface, with each
 * method sending one POST through the injected Ktor client and the given DTO as the request body.
 * Every method turns the outcome into a Result: a decoded response body on success, or as a
 * failure any Throwable raised while sending or decoding. No exception escapes these calls. No
 * state is kept between calls beyond the shared client, so the methods need no particular call
 * order.
 */
package api

import com.cyrotia.network.dto.auth.AuthenticateJson
import com.cyrotia.network.dto.auth.EmailJson
import com.cyrotia.network.dto.auth.EmailPasswordJson
import com.cyrotia.network.dto.auth.RefreshTokenJson
import com.cyrotia.network.dto.auth.SocialDataJson
import com.cyrotia.network.dto.auth.UserJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url

/**
 * The URLs below are relative paths, so the host and other request defaults come from how the
 * supplied client is set up.
 */
class AuthApi2(private val client: HttpClient) : AuthApi {
    override suspend fun authenticateWithSocial(json: SocialDataJson): Result<AuthenticateJson> {
        return try {
            val response = client.post {
                url("/v2/auth/signup")
                // The query parameter is added only when abTestSignUp is non-null. A null value
                // leaves no ab_test_sign_up key in the URL at all.
                json.abTestSignUp?.let { parameter("ab_test_sign_up", it) }
                setBody(json)
            }
            // body decodes the response into AuthenticateJson. A decoding error is thrown here and
            // so also ends in the catch below, as a failed Result.
            Result.success(response.body<AuthenticateJson>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun authenticateWithEmail(json: EmailPasswordJson): Result<AuthenticateJson> {
        return try {
            val response = client.post {
                url("/v2/authenticate")
                json.abTestSignUp?.let { parameter("ab_test_sign_up", it) }
                setBody(json)
            }
            Result.success(response.body<AuthenticateJson>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun registerWithSocial(json: SocialDataJson): Result<AuthenticateJson> {
        return try {
            val response = client.post {
                url("/v2/auth/signin")
                setBody(json)
            }
            Result.success(response.body<AuthenticateJson>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun sendPasswordReset(json: EmailJson): Result<Unit> {
        return try {
            client.post {
                url("/v2/users/password/reset")
                setBody(json)
            }.body<Unit>()
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun linkSocialAccount(json: SocialDataJson): Result<Unit> {
        return try {
            client.post {
                url("/v2/auth/validate")
                setBody(json)
            }.body<Unit>()
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun refreshToken(json: RefreshTokenJson): Result<AuthenticateJson> {
        return try {
            val response = client.post {
                url("/v2/auth/refresh")
                setBody(json)
            }
            Result.success(response.body<AuthenticateJson>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun registerWithEmail(json: EmailPasswordJson): Result<UserJson> {
        return try {
            val response = client.post {
                url("/v2/users")
                json.abTestSignUp?.let { parameter("ab_test_sign_up", it) }
                setBody(json)
            }
            // Registration by email decodes a UserJson rather than the AuthenticateJson that the
            // other sign-in and sign-up calls return.
            Result.success(response.body<UserJson>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun resendVerificationEmail(json: EmailJson): Result<Unit> {
        return try {
            client.post {
                url("/v2/users/email/verification")
                // As with the password reset, only the email DTO is sent, and success carries no
                // data beyond Unit.
                setBody(json)
            }.body<Unit>()
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
