package api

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
 * Every method wraps its call in runCatching, so any exception thrown while building, sending or
 * reading becomes a failed Result instead of propagating.
 */
class UserSettingsApi(
    private val client: tt.a_2,
) : SettingsApi {
    override suspend fun getUserProfileSettings(): Result<UserProfileSettingsOutputJson> {
        return runCatching {
            val builder = eu.c_2()
            eu.e_2.c(builder, "/v2/users/me/profile/settings")
            builder.n(ju.u_2.b.b())
            // The decoded value is cast to the declared type, so a mismatch throws
            // ClassCastException inside runCatching and is returned as a failure.
            gu.g_2(builder, client).c().f0().b(getTypeInfo<UserProfileSettingsOutputJson>()) as UserProfileSettingsOutputJson
        }
    }

    override suspend fun setDailyNotificationSettings(json: DailyNotificationSettingJson): Result<Unit> {
        return runCatching {
            val builder = eu.c_2()
            eu.e_2.c(builder, "/v2/alerts/setting/daily")
            builder.setBody(json)
            builder.n(ju.u_2.b.f())
            gu.g_2(builder, client).c().f0().b(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun setUserProfileSettings(json: UserProfileSettingsInputJson): Result<Unit> {
        return runCatching {
            val builder = eu.c_2()
            eu.e_2.c(builder, "/v2/users/me/profile/settings")
            builder.setBody(json)
            builder.n(ju.u_2.b.d())
            gu.g_2(builder, client).c().f0().b(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun setWidgetsResources(json: WidgetsResourcesJson): Result<Unit> {
        return runCatching {
            val builder = eu.c_2()
            // Widgets are written to the v3 profile settings path but read from its "/widgets"
            // sub-path in getWidgetsResources.
            eu.e_2.c(builder, "/v3/users/me/profile/settings")
            builder.setBody(json)
            builder.n(ju.u_2.b.d())
            gu.g_2(builder, client).c().f0().b(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun setAccountSetting(json: AccountSettingJson): Result<Unit> {
        return runCatching {
            val builder = eu.c_2()
            eu.e_2.c(builder, "/v2/alerts/setting/accounts")
            builder.setBody(json)
            builder.n(ju.u_2.b.f())
            gu.g_2(builder, client).c().f0().b(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun setAlert(json: AlertJson): Result<Unit> {
        return runCatching {
            val builder = eu.c_2()
            eu.e_2.c(builder, "/v2/alert")
            builder.setBody(json)
            builder.n(ju.u_2.b.e())
            gu.g_2(builder, client).c().f0().b(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun setTransactionNotificationSettings(json: TransactionNotificationSettingJson): Result<Unit> {
        return runCatching {
            val builder = eu.c_2()
            eu.e_2.c(builder, "/v2/alerts/setting/transactions")
            builder.setBody(json)
            builder.n(ju.u_2.b.f())
            gu.g_2(builder, client).c().f0().b(getTypeInfo<Unit>()) as Unit
        }
    }

    override suspend fun getDailyNotificationSettings(): Result<DailyNotificationSettingJson> {
        return runCatching {
            val builder = eu.c_2()
            eu.e_2.c(builder, "/v2/alerts/setting/daily")
            // The same "limit" of 500 is also sent by the transaction and balance getters, so
            // change them together if paging is needed.
            eu.j_2.c(builder, "limit", 500)
            builder.n(ju.u_2.b.b())
            gu.g_2(builder, client).c().f0().b(getTypeInfo<DailyNotificationSettingJson>()) as DailyNotificationSettingJson
        }
    }

    override suspend fun getTransactionNotificationSettings(): Result<TransactionNotificationSettingJson> {
        return runCatching {
            val builder = eu.c_2()
            eu.e_2.c(builder, "/v2/alerts/setting/transactions")
            eu.j_2.c(builder, "limit", 500)
            builder.n(ju.u_2.b.b())
            gu.g_2(builder, client).c().f0().b(getTypeInfo<TransactionNotificationSettingJson>()) as TransactionNotificationSettingJson
        }
    }

    override suspend fun getWidgetsResources(): Result<WidgetsResourcesJson> {
        return runCatching {
            val builder = eu.c_2()
            eu.e_2.c(builder, "/v3/users/me/profile/settings/widgets")
            builder.n(ju.u_2.b.b())
            gu.g_2(builder, client).c().f0().b(getTypeInfo<WidgetsResourcesJson>()) as WidgetsResourcesJson
        }
    }

    override suspend fun setBalanceNotificationSettings(json: BalanceNotificationSettingJson): Result<Unit> {
        return runCatching {
            val builder = eu.c_2()
            eu.e_2.c(builder, "/v2/alerts/setting/balances")
            builder.setBody(json)
            builder.n(ju.u_2.b.f())
            // The response body is not read here.
            gu.g_2(builder, client).c()
        }
    }

    override suspend fun getBalanceNotificationSettings(): Result<BalanceNotificationSettingJson> {
        return runCatching {
            val builder = eu.c_2()
            eu.e_2.c(builder, "/v2/alerts/setting/balances")
            eu.j_2.c(builder, "limit", 500)
            builder.n(ju.u_2.b.b())
            gu.g_2(builder, client).c().f0().b(getTypeInfo<BalanceNotificationSettingJson>()) as BalanceNotificationSettingJson
        }
    }
}

/**
 * The function is inline with a reified T so the full type, including generic arguments, is
 * captured at each call site rather than erased.
 */
@OptIn(ExperimentalStdlibApi::class)
private inline fun <reified T> getTypeInfo(): vu.a_2 {
    val type = typeOf<T>()
    // The Java type, the KClass and the KType are all passed, since each is derived from the same
    // typeOf result.
    return vu.b_2.b(type.javaType, T::class, type)
}

// Ready-made content is sent as is; any other value carries its type info for serialization.
private inline fun <reified T> eu.c_2.setBody(body: T) {
    // The null case is checked first, because a null body cannot match the lu.c_2 branch and still
    // needs a placeholder value.
    when (body) {
        null -> {
            // A null body is replaced by lu.b_2.a, but the type info of T is still recorded.
            j(lu.b_2.a)
            k(getTypeInfo<T>())
        }
        is lu.c_2 -> {
            j(body)
            // Type info is cleared here so this content is not given a type for serialization.
            k(null)
        }
        else -> {
            j(body)
            k(getTypeInfo<T>())
        }
    }
}
