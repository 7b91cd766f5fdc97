/*
 * Wraps an HttpClient to call user-account endpoints. Each public method gives execute a setup
 * lambda that sets the path, the HTTP method and, where needed, a body. execute builds the
 * request, runs it and decodes the response into the declared type, using a KType passed with the
 * reified type so that generic arguments survive. Every exception is returned as Result.failure
 * instead of being thrown. setBody decides how a body is attached before it is sent.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)

package api

import com.cyrotia.network.dto.auth.UserJson
import com.cyrotia.network.dto.user.AlertsJson
import com.cyrotia.network.dto.user.DeleteUserJson
import com.cyrotia.network.dto.user.EditEmailJson
import com.cyrotia.network.dto.user.EditPasswordJson
import com.cyrotia.network.dto.user.EditUserProfileJson
import com.cyrotia.network.dto.user.SponseeJson
import com.cyrotia.network.model.user.SponsorCodeJson
import com.cyrotia.network.dto.user.UserSettingsJson
import com.cyrotia.network.dto.user.UserSponsorshipJson

import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.http.content.OutgoingContent
import io.ktor.http.HttpMethod
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import api.response.Response
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Keeps no state beyond the injected client, so one instance can serve concurrent calls, and each
 * call builds its own request.
 */
internal class UserApiClient(private val client: HttpClient) : UserApi2 {

    override suspend fun getUser(): Result<UserJson> {
        return execute<UserJson>(typeOf<UserJson>()) {
            url("/v2/users/me")
            method = HttpMethod.Get
        }
    }

    override suspend fun getUserSponsorship(): Result<UserSponsorshipJson> {
        return execute<UserSponsorshipJson>(typeOf<UserSponsorshipJson>()) {
            url("/v2/users/me/sponsorship")
            method = HttpMethod.Get
        }
    }

    override suspend fun sendEmailVerification(): Result<Unit> {
        return execute<Unit>(typeOf<Unit>()) {
            url("/v2/users/me/cgu")
            method = HttpMethod.Post
        }
    }

    override suspend fun confirmEmailVerification(): Result<Unit> {
        return execute<Unit>(typeOf<Unit>()) {
            url("/v2/logout")
            method = HttpMethod.Delete
        }
    }

    /**
     * This DELETE carries a JSON body, attached through the same typed setBody branch as the POST
     * bodies.
     */
    override suspend fun deleteUser(json: DeleteUserJson): Result<Unit> {
        return execute<Unit>(typeOf<Unit>()) {
            url("/v2/internal/users/delete")
            setBody(json, typeOf<DeleteUserJson>())
            method = HttpMethod.Delete
        }
    }

    /**
     * Posts to the same path that getUserSponsorship reads, and decodes the sponsorship the server
     * returns after applying the code.
     */
    override suspend fun applySponsorCode(json: SponsorCodeJson): Result<UserSponsorshipJson> {
        return execute<UserSponsorshipJson>(typeOf<UserSponsorshipJson>()) {
            url("/v2/users/me/sponsorship")
            setBody(json, typeOf<SponsorCodeJson>())
            method = HttpMethod.Post
        }
    }

    override suspend fun editPassword(json: EditPasswordJson): Result<Unit> {
        return execute<Unit>(typeOf<Unit>()) {
            url("/v2/users/me/password")
            setBody(json, typeOf<EditPasswordJson>())
            method = HttpMethod.Post
        }
    }

    override suspend fun getUserSettings(): Result<UserSettingsJson> {
        return execute<UserSettingsJson>(typeOf<UserSettingsJson>()) {
            url("/v2/users/me/settings")
            method = HttpMethod.Get
        }
    }

    override suspend fun editUserProfile(json: EditUserProfileJson): Result<Unit> {
        return execute<Unit>(typeOf<Unit>()) {
            url("/v2/users/me/profile")
            setBody(json, typeOf<EditUserProfileJson>())
            method = HttpMethod.Post
        }
    }

    /**
     * Unlike the other edit calls, this one decodes the response as a UserJson, so the caller gets
     * the user back rather than Unit.
     */
    override suspend fun editEmail(json: EditEmailJson): Result<UserJson> {
        return execute<UserJson>(typeOf<UserJson>()) {
            url("/v2/users/me/email")
            setBody(json, typeOf<EditEmailJson>())
            method = HttpMethod.Post
        }
    }

    override suspend fun getAlerts(): Result<AlertsJson> {
        return execute<AlertsJson>(typeOf<AlertsJson>()) {
            url("/v2/users/me/alerts")
            method = HttpMethod.Get
        }
    }

    /**
     * typeOf keeps the SponseeJson argument of the generic Response, which T::class alone would
     * lose to erasure.
     */
    override suspend fun getSponsees(): Result<Response<SponseeJson>> {
        return execute<Response<SponseeJson>>(typeOf<Response<SponseeJson>>()) {
            url("/v2/users/me/sponsorship/sponsees")
            method = HttpMethod.Get
        }
    }

    /**
     * Uses the same path and type as getUserSettings, so a value read there can be changed and
     * posted back.
     */
    override suspend fun updateUserSettings(json: UserSettingsJson): Result<Unit> {
        return execute<Unit>(typeOf<Unit>()) {
            url("/v2/users/me/settings")
            setBody(json, typeOf<UserSettingsJson>())
            method = HttpMethod.Post
        }
    }

    /**
     * Executes the request built by [setup] and reads the response body as [T];
     * any failure is returned as a failed Result.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend inline fun <reified T : Any> execute(
        responseType: KType,
        crossinline setup: HttpRequestBuilder.() -> Unit,
    ): Result<T> = try {
        // Each call builds a fresh HttpRequestBuilder and applies setup to it, so path, body and method
        // are set on a new request every time.
        val callExecutor = HttpStatement(HttpRequestBuilder().apply { setup() }, client)
        // Suspends until the server responds; sending errors are thrown here and caught below.
        val response = callExecutor.execute()
        val converter = response.call
        // The type info combines three views of one type: the reflected Java type, the erased
        // class and the full KType. If the converter yields null, the cast to the non-null T
        // throws, and the catch turns that into a failure.
        val responseJson = converter.bodyNullable(typeInfoImpl(responseType.javaType, T::class, responseType)) as T
        Result.success(responseJson)
    } catch (e: Throwable) {
        // Any throw from building, sending, reading or casting the request ends here.
        Result.failure(e)
    }

    /**
     * Sets the request body: null becomes an empty body, raw bodies carry no type info,
     * anything else is sent with its type info.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private inline fun <reified T : Any> HttpRequestBuilder.setBody(
        body: T?,
        bodyType: KType,
    ) {
        // The body is checked for null first, then for OutgoingContent, so a OutgoingContent never reaches the
        // typed branch.
        when (body) {
            null -> {
                this.body = EmptyContent
                // A null body is sent as EmptyContent but still records the declared type.
                this.bodyType = typeInfoImpl(bodyType.javaType, T::class, bodyType)
            }
            is OutgoingContent -> {
                // A raw OutgoingContent is sent as it is, and the null bodyType tells Ktor not to
                // serialize it.
                this.body = body
                this.bodyType = null
            }
            else -> {
                this.body = body
                // Every shown caller passes a non-null DTO, so a DTO that is not OutgoingContent
                // takes this branch and is serialized according to bodyType.
                this.bodyType = typeInfoImpl(bodyType.javaType, T::class, bodyType)
            }
        }
    }
}
