package app.di4

import android.content.Context
import network.ApiClient
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiClientFactory : Function2<Scope, ParametersHolder, ApiClient> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ApiClient {
        // Builds a network ApiClient for Koin from the Android Context registered in the scope;
        // construction fails if no Context definition is visible there.
        return ApiClient(
            p1.get<Context>()
        )
    }
}
