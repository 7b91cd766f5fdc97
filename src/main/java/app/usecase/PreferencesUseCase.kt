/*
 * Holds a PreferenceStore reference and defines no methods of its own.
 */
package app.usecase

import app.prefs2.PreferenceStore

class PreferencesUseCase(private val repository: PreferenceStore) {

}
