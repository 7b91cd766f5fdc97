package lanlanix.notification

import com.zoho.livechat.android.modules.notifications.sdk.entities.SalesIQNotificationPayload
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.salesiqembed.ZohoSalesIQ
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.coroutine.CoroutineScopes
import qt.AppUtils
import rq.Callback
import app.result.ErrorInfo
import app.result.Result2
import ss.PayloadRepository
import xq.PreferenceKey
import app.notifications.NotificationPayloadFetcher
import app.notifications.UnreadCountProvider

internal object NotificationHandler {

    /**
     * Both stores share this one lazily built repository, so nothing is created before first use.
     */
    private val repository by lazy { PayloadRepository.create() }
    private val localStore by lazy { UnreadCountProvider(repository) }
    private val remoteStore by lazy { NotificationPayloadFetcher(repository) }
    /**
     * A getter, so the shared UI scope is looked up on each access instead of captured once.
     */
    private val coroutineScope get() = CoroutineScopes.shared.uiScope

    @JvmStatic
    val isSdkNotificationClick: Boolean
        get() {
            val preferences = MobilistenUtil.c_2.a()
            val sdkSource = ZohoSalesIQ.d_2.SDK
            // A missing preference counts as an SDK click, because the SDK source name is the
            // default.
            return preferences.getString(PreferenceKey.NotificationClickActionSource, sdkSource.name) == sdkSource.name
        }

    @JvmStatic
    val count: Int get() = AppUtils.toInt(localStore.unreadCount.value)

    // Fetches the payload in the background and reports the result on the main thread.
    @JvmStatic
    fun fetchNotificationPayload(map: Map<String, String>,
                                 fromObserver: Boolean,
                                 callback: Callback<SalesIQNotificationPayload>) {
        coroutineScope.launch {
            val response = remoteStore.fetchPayload(map, fromObserver)
            // The callback always runs on the main thread.
            withContext(Dispatchers.Main) {
                if (response.isSuccess) callback(Result2.success(response.data))
                // Failure details are dropped; every failure reaches the callback as
                // GENERIC_FAILURE.
                if (!response.isSuccess) callback(Result2.failure(ErrorInfo.GENERIC_FAILURE))
            }
        }
    }

}
