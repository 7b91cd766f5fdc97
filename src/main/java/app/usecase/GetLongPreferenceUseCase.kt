/*
 * Reads the stored timestamp straight from PreferenceStore with no extra handling.
 */
package app.usecase

import app.prefs2.PreferenceStore

class GetLongPreferenceUseCase(private val repository: PreferenceStore) {

    fun observeTimestamp() = repository.getTimestamp()

}
