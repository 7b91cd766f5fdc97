/*
 * Declares the item endpoints in two styles: some return RxJava Single or Completable, which do
 * nothing until subscribed, while others are suspend functions reporting their outcome in Result.
 * Callers must match the style of each method, since errors arrive through onError in one case and
 * through a failed Result in the other.
 */
package app.category

import com.cysarex.data.repository.AddItemJson
import com.cysarex.data.repository.EditItemJson
import com.cysarex.data.repository.ItemDataJson
import com.cysarex.data.repository.ItemJson
import com.cysarex.data.repository.ItemSettingsJson
import com.cyrotia.network.dto.item.ItemStatusJson
import com.cysarex.data.repository.RotatePasswordJson
import com.cysarex.data.repository.SortItemsJson
import com.cysarex.data.repository.UnlockProItemJson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface ItemApi {

    fun addItem(json: AddItemJson): Single<ItemJson>

    fun deleteItem(itemId: Long): Completable

    fun editItem(itemId: Long, json: EditItemJson): Completable

    suspend fun sortItems(json: SortItemsJson): Result<Unit>

    fun refreshItemCredentials(itemId: Long): Completable

    fun fetchItemData(itemId: Long): Single<ItemDataJson>

    fun fetchItemStatus(itemId: Long): Single<ItemStatusJson>

    fun rotatePassword(itemId: Long, json: RotatePasswordJson): Completable

    /**
     * The new name travels as a plain string argument, not in a JSON body as editItem's changes
     * do.
     */
    fun renameItem(itemId: Long, anotherName: String) : Completable

    fun unlockProItem(itemId: Long, json: UnlockProItemJson) : Completable

    suspend fun unlinkItem(itemId: Long): Result<Unit>

    suspend fun syncItem(id: Long): Result<Unit>

    suspend fun updateItemSettings(itemId: Long, settings: ItemSettingsJson): Result<Unit>

    suspend fun lockItem(itemId: Long): Result<Unit>

}
