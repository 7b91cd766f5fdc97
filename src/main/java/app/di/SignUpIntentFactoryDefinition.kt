/*
 * Produces a SignUpIntentFactory backed by the scope's FeatureRepository binding; a new factory is
 * built on each call and the parameters go unused.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.cysarex.data.repository.FeatureRepository
import app.navigation3.SignUpIntentFactory
import org.koin.core.scope.Scope

class SignUpIntentFactoryDefinition : Function2<Scope, ParametersHolder, SignUpIntentFactory> {
    override fun invoke(scope: Scope, params: ParametersHolder): SignUpIntentFactory {
        val featureRepository = scope.get<FeatureRepository>(FeatureRepository::class, null, null)
        return SignUpIntentFactory(featureRepository)
    }
}
