package app.category

import com.cyrotia.network.dto.item.ItemStatusJson
import com.cysarex.data.repository.AddItemJson
import com.cysarex.data.repository.EditItemJson
import com.cysarex.data.repository.ItemDataJson
import com.cysarex.data.repository.ItemJson
import com.cysarex.data.repository.ItemSettingsJson
import com.cysarex.data.repository.RotatePasswordJson
import com.cysarex.data.repository.SortItemsJson
import com.cysarex.data.repository.UnlockProItemJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle

/**
 * [ItemApi] over the app's authenticated HTTP client (bank connections, "/v2/items"). The Rx calls
 * run the request when subscribed; the suspend calls return the outcome as a Result.
 */
class ItemApiClient(private val client: HttpClient) : ItemApi {

    override fun addItem(json: AddItemJson): Single<ItemJson> = rxSingle {
        client.post("/v2/items") { setBody(json) }.body<ItemJson>()
    }

    /** The item's refresh: its callers refresh items with it (the bulk and the one-by-one refresh); unlinkItem removes one. */
    override fun deleteItem(itemId: Long): Completable = rxCompletable {
        client.post("/v2/items/$itemId/refresh")
    }

    override fun editItem(itemId: Long, json: EditItemJson): Completable = rxCompletable {
        client.put("/v2/items/$itemId") { setBody(json) }
    }

    override suspend fun sortItems(json: SortItemsJson): Result<Unit> = runCatching {
        client.post("/v2/items/ordered") { setBody(json) }
        Unit
    }

    override fun refreshItemCredentials(itemId: Long): Completable = rxCompletable {
        client.post("/v2/items/$itemId/refresh")
    }

    override fun fetchItemData(itemId: Long): Single<ItemDataJson> = rxSingle {
        client.get("/v2/items/$itemId").body<ItemDataJson>()
    }

    override fun fetchItemStatus(itemId: Long): Single<ItemStatusJson> = rxSingle {
        client.get("/v2/items/$itemId/status").body<ItemStatusJson>()
    }

    override fun rotatePassword(itemId: Long, json: RotatePasswordJson): Completable = rxCompletable {
        client.post("/v2/items/$itemId/password") { setBody(json) }
    }

    /**
     * The answer to the bank's second factor, as every caller uses it (ItemRepository.verifyItemOtp: the SMS code,
     * the fixed BANK_APP_NOT_FOUND, the encoded redirect URL of an app-to-app step), not a new name.
     */
    override fun renameItem(itemId: Long, anotherName: String): Completable = rxCompletable {
        client.post("/v2/items/$itemId/mfa") { setBody(mapOf("value" to anotherName)) }
    }

    override fun unlockProItem(itemId: Long, json: UnlockProItemJson): Completable = rxCompletable {
        client.post("/v2/items/$itemId/pro") { setBody(json) }
    }

    override suspend fun unlinkItem(itemId: Long): Result<Unit> = runCatching {
        client.delete("/v2/items/$itemId/link")
        Unit
    }

    override suspend fun syncItem(id: Long): Result<Unit> = runCatching {
        client.post("/v2/items/$id/sync")
        Unit
    }

    override suspend fun updateItemSettings(itemId: Long, settings: ItemSettingsJson): Result<Unit> = runCatching {
        client.put("/v2/items/$itemId/settings") { setBody(settings) }
        Unit
    }

    override suspend fun lockItem(itemId: Long): Result<Unit> = runCatching {
        client.post("/v2/items/$itemId/lock")
        Unit
    }
}
