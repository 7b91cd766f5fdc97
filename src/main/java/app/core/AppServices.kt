/*
 * Holds one process-wide instance whose Gson, resource repository, conversations local data source
 * and chat repository are each built lazily, on first access. getOrCreate checks and assigns the
 * instance inside one synchronized block, so concurrent callers share a single object. The chat
 * repository needs the Application from the init provider, so that value must be non-null by then.
 */
package app.core

import android.app.Application
import app.chat.ChatRepository
import app.json.GsonFactory
import app.resources.ResourceRepository
import com.google.gson.Gson
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal class AppServices private constructor() {
    private val gson: Gson by lazy {
        GsonFactory.gson()
    }

    private val resourceRepository: ResourceRepository by lazy {
        ResourceRepository.getInstance()
    }

    private val conversationsDataSource by lazy {
        ConversationsLocalDataSource.Companion.getInstance()
    }

    private val chatRepository: ChatRepository by lazy {
        ChatRepository.Companion.getInstance(fetchApplication())
    }

    /**
     * The !! throws NullPointerException if the provider returns null; only the chatRepository
     * initializer calls this.
     */
    private fun fetchApplication(): Application = MobilistenInitProvider.b.e()!!

    companion object {
        private var sharedInstance: AppServices? = null
        private val lock = Any()

        @JvmStatic
        internal fun getOrCreate(): AppServices {
            synchronized(lock) {
                return this.sharedInstance ?: AppServices().also {
                    sharedInstance = it
                }
            }
        }
    }
}
