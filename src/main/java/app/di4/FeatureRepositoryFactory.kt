/*
 * Creates a FeatureRepository for Koin from the scope's DeviceInfo and FeatureApi.
 */
package app.di4

import api.DeviceInfo
import api.FeatureApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.FeatureRepository

object FeatureRepositoryFactory : Function2<Scope, ParametersHolder, FeatureRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeatureRepository {
        // DeviceInfo is resolved before FeatureApi, following the constructor's argument order.
        return FeatureRepository(
            p1.get<DeviceInfo>(),
            p1.get<FeatureApi>()
        )
    }
}
