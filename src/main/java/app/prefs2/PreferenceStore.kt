/*
 * Defines a key-value preference contract in which every operation, whether read, write, key check
 * or clear, reports its outcome through an ApiResult wrapper rather than returning a bare value.
 */
package app.prefs2

import com.zoho.livechat.android.u_2
import app.common.api.ApiResult
import prefkeys.PreferenceKey

interface PreferenceStore {

    fun putString(preferenceKey: PreferenceKey, value: String?, shouldCommit: Boolean): ApiResult<Unit>
    fun getString(preferenceKey: PreferenceKey, defaultValue: String?): ApiResult<String>
    fun clear(): ApiResult<Unit>

    fun getBoolean(preferenceKey: PreferenceKey,defaultValue: Boolean): ApiResult<Boolean>
    fun putBoolean(preferenceKey: PreferenceKey, value: Boolean): ApiResult<Unit>
    fun putLong(preferenceKey: PreferenceKey, value: Long): ApiResult<Unit>
    fun hasKey(preferenceKey: PreferenceKey): ApiResult<Boolean>
    fun setTimestamp(time:Long?): ApiResult<Unit>
    fun setEmail(email:String?): ApiResult<Unit>
    fun getTimestamp():ApiResult<Long>
    fun getLocation():ApiResult<u_2>
    /**
     * The map's values are typed as String, so entries written through putBoolean or putLong must
     * come back here as strings.
     */
    fun getAll():ApiResult<HashMap<String, String>>
}
