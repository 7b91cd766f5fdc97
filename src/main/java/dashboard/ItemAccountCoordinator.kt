package dashboard

import app.account.AccountRepository
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.repository.ItemRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Registered in Koin (app.di2.ItemAccountCoordinatorFactory) with these two collaborators, in this order.
 */
class ItemAccountCoordinator(
    private val itemRepository: ItemRepository,
    private val accountRepository: AccountRepository
) {

    /** The refresh status of the account [accountId], on each change of the stored account. */
    fun observeItemAccount(accountId: Long): Flow<AccountStatus> =
        accountRepository.observeAccount(accountId).map { it.status }

    /** Resumes the synchronisation of the paused connection [itemId] (POST items/{id}/sync). */
    fun resumeItem(itemId: Long): Flow<Result<Unit>> = itemRepository.archiveItem(itemId)
}
