/*
 * Builds a TierScreenViewModel for Koin from two scope dependencies, ignoring the definition
 * parameters.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.cysarex.tierscrenn.TierScreenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TierScreenViewModelFactory : Function2<Scope, ParametersHolder, TierScreenViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TierScreenViewModel {
        // Both get calls infer their types from TierScreenViewModel's constructor parameters.
        return TierScreenViewModel(p1.get(), p1.get())
    }
}
