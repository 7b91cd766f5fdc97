/*
 * Serves PreferenceStore as a process-wide singleton by forwarding calls to two backends.
 * Key-based reads and writes pass the key through resolveKey and return ChatRepository's ApiResult
 * unchanged. Email, timestamp, location and getAll go to SettingsStore inside runCatching, log any
 * failure with LiveChatUtil.log and convert the outcome with asApiResult.
 */
package app.prefs

import android.app.Application
import app.keymap.resolveKey
import app.keys.PreferenceKey
import app.prefs2.PreferenceStore
import app.repository.ChatRepository
import app.common.api.ApiResult
import app.common.api.asApiResult
import app.settings.SettingsStore
import com.zoho.livechat.android.u_2
import com.zoho.livechat.android.utils.LiveChatUtil

class LiveChatPreferences private constructor(application: Application) :
    PreferenceStore {

    /**
     * Created on first use, so the repository is only looked up once a key-based call or clear
     * runs, and later calls reuse it.
     */
    private val repository by lazy { ChatRepository.getInstance(application) }

    private fun getRepository(): ChatRepository {
        return repository
    }

    private fun getSettings(): SettingsStore {
        // Fetched on every call rather than cached, so each settings method uses whatever instance
        // SettingsStore returns at that moment.
        return SettingsStore.getInstance()
    }

    companion object {
        private var instance: LiveChatPreferences? = null

        private val lock = Any()

        /**
         * Holding lock makes creation happen only once, even with concurrent callers; after that
         * the application argument is ignored and the first instance is returned.
         */
        fun getInstance(application: Application): LiveChatPreferences = synchronized(lock) {
            instance ?: LiveChatPreferences(application).also { instance = it }
        }
    }

    override fun clear(): ApiResult<Unit> {
        return getRepository().clear()
    }

    /**
     * The key goes through resolveKey, like putBoolean, putLong and the other key-based calls.
     */
    override fun putString(
        preferenceKey: PreferenceKey,
        value: String?,
        shouldCommit: Boolean
    ): ApiResult<Unit> {
        return getRepository().putString(resolveKey(preferenceKey), value, shouldCommit)
    }

    override fun hasKey(preferenceKey: PreferenceKey): ApiResult<Boolean> {
        return getRepository().contains(resolveKey(preferenceKey))
    }

    override fun putBoolean(preferenceKey: PreferenceKey, value: Boolean): ApiResult<Unit> {
        return getRepository().putBoolean(resolveKey(preferenceKey), value)
    }

    override fun getString(preferenceKey: PreferenceKey, defaultValue: String?): ApiResult<String> {
        return getRepository().getString(resolveKey(preferenceKey), defaultValue)
    }

    override fun setEmail(email: String?): ApiResult<Unit> {
        // runCatching turns any exception from the settings store into a failed Result, which is
        // logged and then passed to asApiResult instead of being thrown to the caller; the other
        // settings methods follow the same pattern.
        val result = runCatching { getSettings().setEmail(email) }
        result.onFailure { LiveChatUtil.log(it) }
        return result.asApiResult()
    }

    override fun getTimestamp(): ApiResult<Long> {
        val result = runCatching { getSettings().getTimestamp() }
        result.onFailure { LiveChatUtil.log(it) }
        return result.asApiResult()
    }

    override fun getLocation(): ApiResult<u_2> {
        val result = runCatching { getSettings().getLocation() }
        result.onFailure { LiveChatUtil.log(it) }
        return result.asApiResult()
    }

    override fun getAll(): ApiResult<java.util.HashMap<String, String>> {
        val result = runCatching { getSettings().getAll() }
        result.onFailure { LiveChatUtil.log(it) }
        return result.asApiResult()
    }

    override fun putLong(preferenceKey: PreferenceKey, value: Long): ApiResult<Unit> {
        return getRepository().putLong(resolveKey(preferenceKey), value)
    }

    override fun getBoolean(preferenceKey: PreferenceKey, defaultValue: Boolean): ApiResult<Boolean> {
        return getRepository().getBoolean(resolveKey(preferenceKey), defaultValue)
    }

    override fun setTimestamp(time: Long?): ApiResult<Unit> {
        val result = runCatching { getSettings().setTimestamp(time) }
        result.onFailure { LiveChatUtil.log(it) }
        return result.asApiResult()
    }
}
