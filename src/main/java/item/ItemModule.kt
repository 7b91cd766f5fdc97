package item

import app.items.ItemViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Bank items (connections): each screen gets its own item view model, since it holds the id of
 * the item it works on.
 */
val itemModule: Module = module {
    factoryOf(::ItemViewModel)
}
