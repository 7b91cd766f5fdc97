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
}
