package repository

import api.response.RetryAfterDelay
import app.category.ItemApi
import app.util.ErrorReporter
import com.cysarex.data.repository.AddItemJson
import com.cysarex.data.repository.EditItemJson
import com.cysarex.data.repository.ItemSettingsJson
import com.cysarex.data.repository.PasswordJson
import com.cysarex.data.repository.RotatePasswordJson
import com.cysarex.data.repository.SortItemsJson
import com.cysarex.data.repository.UnlockProItemJson
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

/**
 * Calls without a flow wrapper return the service result as is, with no retry or error reporting.
 */
class ItemRepository(private val service: ItemApi) {

    fun addItem(addItemJson: AddItemJson) = service.addItem(addItemJson)

    /**
     * Retry re-runs the whole flow block, so on a retried failure the service call is made twice.
     * At most one retry, and only when RetryAfterDelay accepts the error.
     */
    fun deleteItem(itemId: Long) = flow {
        emit(service.unlinkItem(itemId))
    }.retry(1, RetryAfterDelay()
    ).catch { e ->
        ErrorReporter.onError(e)
        // Errors that survive the retry are reported and emitted as a failed Result, so collectors
        // get a value instead of an exception. Exceptions thrown by the collector itself are not
        // caught here.
        emit(Result.failure(e))
    }


    fun editItem(itemId: Long, editItemJson: EditItemJson) = service.editItem(itemId, editItemJson)


    fun updateItemSettings(itemId: Long, data: Boolean) = flow {
        emit(service.updateItemSettings(itemId, ItemSettingsJson(data)))
    }.retry(1, RetryAfterDelay()
    ).catch { e ->
        ErrorReporter.onError(e)
        emit(Result.failure(e))
    }

    fun getItemData(itemId: Long) = service.fetchItemData(itemId)


    fun getItemStatus(itemId: Long) = service.fetchItemStatus(itemId)


    fun sortItems(itemsId: List<Long>) = flow {
        emit(service.sortItems(SortItemsJson(itemsId)))
    }.retry(1, RetryAfterDelay()
    ).catch { e ->
        ErrorReporter.onError(e)
        emit(Result.failure(e))
    }


    fun archiveItem(itemId: Long) = flow {
        emit(service.syncItem(itemId))
    }.retry(1, RetryAfterDelay()
    ).catch { e ->
        ErrorReporter.onError(e)
        emit(Result.failure(e))
    }


    fun removeItem(itemId: Long) = service.deleteItem(itemId)


    fun unlockItem(itemId: Long) = flow {
        emit(service.lockItem(itemId))
    }.retry(1, RetryAfterDelay()
    ).catch { e ->
        ErrorReporter.onError(e)
        emit(Result.failure(e))
    }


    fun lockItem(itemId: Long) = service.refreshItemCredentials(itemId)


    /**
     * Each password is wrapped in a single-element list, as RotatePasswordJson takes lists.
     */
    fun changePassword(itemId: Long, oldPassword: String, newPassword: String) =
        service.rotatePassword(
            itemId, RotatePasswordJson(
                listOf(PasswordJson(oldPassword)),
                listOf(PasswordJson(newPassword)),
            )
        )


    fun verifyItemOtp(itemId: Long, otpCode: String) = service.renameItem(itemId, otpCode)


    fun unlockPro(itemId: Long, json: UnlockProItemJson) = service.unlockProItem(itemId, json)
}
