package app.di

import com.cysarex.data.repository.FeatureRepository
import jz.a_2
import app.navigation3.SignUpIntentFactory
import org.koin.core.scope.Scope

/**
 * Koin definition lambda: resolves FeatureRepository from the scope and builds a fresh
 * SignUpIntentFactory on every invocation.
 */
class SingleBindingDefinition : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        val featureRepository = scope.get<FeatureRepository>(FeatureRepository::class, null, null)
        return SignUpIntentFactory(featureRepository)
    }
}
