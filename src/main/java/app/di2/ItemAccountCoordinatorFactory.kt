package app.di2

import app.account.AccountRepository
import com.cysarex.data.repository.ItemRepository
import dashboard.ItemAccountCoordinator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition: a new ItemAccountCoordinator is built on each request, from whatever
 * ItemRepository and AccountRepository the scope provides.
 */
class ItemAccountCoordinatorFactory : Function2<Scope, ParametersHolder, ItemAccountCoordinator> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): ItemAccountCoordinator {
        return ItemAccountCoordinator(
            scope.get<ItemRepository>(ItemRepository::class, null, null),
            scope.get<AccountRepository>(AccountRepository::class, null, null)
        )
    }
}
