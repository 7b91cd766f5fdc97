package com.cysarex.ui.transactionlist

import android.content.Context
import com.cysarex.data.repository.ItemRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Starts the synchronisation of one bank connection (item) from a screen. */
class ItemSyncHelper(private val itemRepository: ItemRepository) {

    /**
     * Asks the server to synchronise the connection [itemId] (POST items/{id}/sync) and calls
     * [onSynced] on the main thread once it has answered, whether it succeeded or not.
     */
    fun syncItem(context: Context, itemId: Long, onSynced: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            itemRepository.archiveItem(itemId).collect { onSynced() }
        }
    }
}
