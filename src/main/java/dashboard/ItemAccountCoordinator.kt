package dashboard

import app.account.AccountRepository
import com.cysarex.data.repository.ItemRepository

/**
 * Registered in Koin (app.di2.SessionServiceFactory) with these two collaborators, in this order.
 */
class ItemAccountCoordinator(
    private val itemRepository: ItemRepository,
    private val accountRepository: AccountRepository
)
