package dashboard

import com.cysarex.data.repository.ItemRepository
import kotlinx.coroutines.flow.Flow

/**
 * The user's choices about their bank connections (items), as the settings screens change them.
 */
class UserPreferences(
    private val itemRepository: ItemRepository
) {

    /**
     * Sends the order in which the user wants the connections listed; ids come first to last.
     */
    fun updateItemOrder(itemIds: List<Long>): Flow<Result<Unit>> = itemRepository.deleteItems(itemIds)

    /** Turns the automatic strong authentication (auto SCA) of the connection on or off. */
    fun setAllAccountsVisibility(itemId: Long, enabled: Boolean): Flow<Result<Unit>> =
        itemRepository.setItemEnabled(itemId, enabled)

    /** Resumes the synchronisation of a paused connection (POST items/{id}/sync). */
    fun removeItemAccounts(itemId: Long): Flow<Result<Unit>> = itemRepository.archiveItem(itemId)

    /** Pauses the synchronisation of the connection (POST items/{id}/lock). */
    fun observeBankAccounts(itemId: Long): Flow<Result<Unit>> = itemRepository.syncItem(itemId)
}
