/*
 * Builds an ItemRepository from the ItemApi in app.category, resolved through the given scope.
 */
package app.di4

import app.category.ItemApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.ItemRepository

public class ItemRepositoryFactory : Function2<Scope, ParametersHolder, ItemRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): ItemRepository {
      // With no qualifier, the default ItemApi binding is selected.
      return ItemRepository(single.get(ItemApi::class, null, null) as ItemApi)
   }
}
