/*
 * Write side of PreferenceStore where each method forwards directly; putString goes through
 * putStringWithCommit with shouldCommit false, so plain string writes never request a commit.
 */
package app.usecase

import preference.PreferenceKey
import app.prefs2.PreferenceStore

class PreferenceWriteUseCase(private val repository: PreferenceStore) {

    fun clear() = repository.clear()
    fun putBoolean(preferenceKey: PreferenceKey, value: Boolean) = repository.putBoolean(preferenceKey, value)
    fun putLong(preferenceKey: PreferenceKey, value: Long) = repository.putLong(preferenceKey, value)
    fun putString(preferenceKey: PreferenceKey, value: String?) = putStringWithCommit(preferenceKey, value, false)
    fun putStringWithCommit(preferenceKey: PreferenceKey, value: String?, shouldCommit: Boolean) = repository.putString(preferenceKey, value, shouldCommit)


}
