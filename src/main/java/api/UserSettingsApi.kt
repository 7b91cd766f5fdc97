/*
 * Sends hand-built Ktor requests to the user-profile, widget and alert-settings endpoints, with
 * every call wrapped in runCatching so that any thrown error comes back as a failed Result. Each
 * method creates a fresh HttpRequestBuilder, sets a path, optionally attaches a body through the
 * private setBody helper, and picks an HTTP method. It then runs the request with HttpStatement
 * against the shared client. Responses are read with bodyNullable, using TypeInfo built by
 * getTypeInfo, and cast to the expected type. The only state the methods share is the injected
 * client.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)

package api

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfoImpl
import com.cyrotia.network.dto.alert.AlertJson
import com.cyrotia.network.dto.notification.AccountSettingJson
import com.cyrotia.network.dto.notification.BalanceNotificationSettingJson
import com.cyrotia.network.dto.notification.DailyNotificationSettingJson
import com.cyrotia.network.dto.notification.TransactionNotificationSettingJson
import com.cyrotia.network.dto.user.UserProfileSettingsInputJson
import com.cyrotia.network.dto.user.UserProfileSettingsOutputJson
import com.cyrotia.network.dto.user.WidgetsResourcesJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Holds no state beyond the client, so its methods can be called in any order and concurrently.
 */
class UserSettingsApi(
    private val client: HttpClient,
) : SettingsApi {
    override suspend fun getUserProfileSettings(): Result<UserProfileSettingsOutputJson> {
        return runCatching {
            val builder = HttpRequestBuilder()
            // Only a path is given, with no scheme or host.
            builder.url("/v2/users/me/profile/settings")
            builder.method = HttpMethod.Get
            // The reified type info tells the client what to deserialize into; if bodyNullable
            // yields null, the cast to a non-null type throws, and runCatching turns that into a
            // failure.
            HttpStatement(builder, client).execute().call.bodyNullable(getTypeInfo<UserProfileSettingsOutputJson>()) as UserProfileSettingsOutputJson
        }
    }

    override suspend fun setDailyNotificationSettings(json: DailyNotificationSettingJson): Result<Unit> {
        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url("/v2/alerts/setting/daily")
            // setBody records the JSON object together with its reified type info, so the client's
            // content converter can serialize it.
            builder.setBody(json)
            builder.method = HttpMethod.Put
            // Reading the body as Unit consumes the response without parsing a model; the cast
            // fits the declared Result<Unit>.
            HttpStatement(builder, client).execute().call.bodyNullable(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun setUserProfileSettings(json: UserProfileSettingsInputJson): Result<Unit> {
        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url("/v2/users/me/profile/settings")
            builder.setBody(json)
            // The profile settings path is used with PATCH here and with GET in
            // getUserProfileSettings.
            builder.method = HttpMethod.Patch
            HttpStatement(builder, client).execute().call.bodyNullable(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun setWidgetsResources(json: WidgetsResourcesJson): Result<Unit> {
        return runCatching {
            val builder = HttpRequestBuilder()
            // This writes widgets through the v3 profile settings path, while getWidgetsResources
            // reads them from the v3 path that ends in /widgets.
            builder.url("/v3/users/me/profile/settings")
            builder.setBody(json)
            builder.method = HttpMethod.Patch
            HttpStatement(builder, client).execute().call.bodyNullable(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun setAccountSetting(json: AccountSettingJson): Result<Unit> {
        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url("/v2/alerts/setting/accounts")
            builder.setBody(json)
            builder.method = HttpMethod.Put
            HttpStatement(builder, client).execute().call.bodyNullable(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun setAlert(json: AlertJson): Result<Unit> {
        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url("/v2/alert")
            builder.setBody(json)
            builder.method = HttpMethod.Post
            HttpStatement(builder, client).execute().call.bodyNullable(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun setTransactionNotificationSettings(json: TransactionNotificationSettingJson): Result<Unit> {
        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url("/v2/alerts/setting/transactions")
            builder.setBody(json)
            builder.method = HttpMethod.Put
            HttpStatement(builder, client).execute().call.bodyNullable(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun getDailyNotificationSettings(): Result<DailyNotificationSettingJson> {
        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url("/v2/alerts/setting/daily")
            // parameter appends a query string, so the request goes to
            // /v2/alerts/setting/daily?limit=500.
            builder.parameter("limit", 500)
            builder.method = HttpMethod.Get
            HttpStatement(builder, client).execute().call.bodyNullable(getTypeInfo<DailyNotificationSettingJson>()) as DailyNotificationSettingJson
        }
    }

    override suspend fun getTransactionNotificationSettings(): Result<TransactionNotificationSettingJson> {
        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url("/v2/alerts/setting/transactions")
            builder.parameter("limit", 500)
            builder.method = HttpMethod.Get
            HttpStatement(builder, client).execute().call.bodyNullable(getTypeInfo<TransactionNotificationSettingJson>()) as TransactionNotificationSettingJson
        }
    }

    override suspend fun getWidgetsResources(): Result<WidgetsResourcesJson> {
        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url("/v3/users/me/profile/settings/widgets")
            builder.method = HttpMethod.Get
            HttpStatement(builder, client).execute().call.bodyNullable(getTypeInfo<WidgetsResourcesJson>()) as WidgetsResourcesJson
        }
    }

    /**
     * Unlike the other setters, this one executes the request and drops the response, so the
     * block's result is coerced to Unit.
     */
    override suspend fun setBalanceNotificationSettings(json: BalanceNotificationSettingJson): Result<Unit> {
        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url("/v2/alerts/setting/balances")
            builder.setBody(json)
            builder.method = HttpMethod.Put
            // The response body is not read here.
            HttpStatement(builder, client).execute()
        }
    }

    override suspend fun getBalanceNotificationSettings(): Result<BalanceNotificationSettingJson> {
        return runCatching {
            val builder = HttpRequestBuilder()
            builder.url("/v2/alerts/setting/balances")
            builder.parameter("limit", 500)
            builder.method = HttpMethod.Get
            HttpStatement(builder, client).execute().call.bodyNullable(getTypeInfo<BalanceNotificationSettingJson>()) as BalanceNotificationSettingJson
        }
    }
}

/**
 * typeOf captures the full Kotlin type, including generic arguments and nullability; javaType is
 * experimental, hence the opt-in.
 */
@OptIn(ExperimentalStdlibApi::class)
private inline fun <reified T> getTypeInfo(): TypeInfo {
    val type = typeOf<T>()
    // The Java reflection type, the KClass and the KType are combined, so that for T = Unit all
    // three describe kotlin.Unit.
    return typeInfoImpl(type.javaType, T::class, type)
}

// Ready-made content is sent as is; any other value carries its type info for serialization.
private inline fun <reified T> HttpRequestBuilder.setBody(body: T) {
    // The null case is checked first, because a null body cannot match the OutgoingContent branch and still
    // needs a placeholder value.
    when (body) {
        // This branch is reached only when T is a nullable type, such as AlertJson?, and the value
        // passed is null.
        null -> {
            // A null body is replaced by EmptyContent, but the type info of T is still recorded.
            this.body = EmptyContent
            this.bodyType = getTypeInfo<T>()
        }
        is OutgoingContent -> {
            this.body = body
            // OutgoingContent is already encoded, so no type info is set and the client sends it
            // unchanged.
            this.bodyType = null
        }
        else -> {
            this.body = body
            // For a DailyNotificationSettingJson argument, the body is that object and bodyType
            // describes DailyNotificationSettingJson.
            this.bodyType = getTypeInfo<T>()
        }
    }
}
