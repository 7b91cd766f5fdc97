/*
 * Returns whatever PreferenceStore.getAll yields, unfiltered and unmapped.
 */
package app.usecase

import app.prefs2.PreferenceStore

class StringMapUseCase(private val repository: PreferenceStore) {

    fun getStringMap() = repository.getAll()

}
