/*
 * Read wrapper over PreferenceStore for keyed booleans and strings; the short variants chain into
 * the default-taking ones, passing false or null down to the store.
 */
package app.usecase

import preference.PreferenceKey
import app.prefs2.PreferenceStore

class BooleanPreferenceUseCase(private val repository: PreferenceStore) {

    /**
     * Reports only whether the key exists, not its stored value.
     */
    fun observeBoolean(preferenceKey: PreferenceKey) = repository.hasKey(preferenceKey)
    fun observeBooleanDefaultFalse(preferenceKey: PreferenceKey) = observeBooleanWithDefault(preferenceKey, false)
    fun observeBooleanWithDefault(preferenceKey: PreferenceKey, defaultValue: Boolean) = repository.getBoolean(preferenceKey, defaultValue)
    fun getStringOrNull(preferenceKey: PreferenceKey) = getStringWithDefault(preferenceKey, null)
    fun getStringWithDefault(preferenceKey: PreferenceKey, defaultValue: String?): String? = repository.getString(preferenceKey, defaultValue).data


}
