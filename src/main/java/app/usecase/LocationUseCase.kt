/*
 * Reads the stored location straight from PreferenceStore with no extra handling.
 */
package app.usecase

import app.prefs2.PreferenceStore

class LocationUseCase(private val repository: PreferenceStore) {

    fun observeLocation() = repository.getLocation()

}
