/*
 * Creates a ProfileDetailsViewModel with no dependencies for Koin, ignoring both the scope and the
 * parameters.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.teltaren.goal.ProfileDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileDetailsViewModelFactory : Function2<Scope, ParametersHolder, ProfileDetailsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileDetailsViewModel =
        ProfileDetailsViewModel()
}
