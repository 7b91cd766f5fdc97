/*
 * Writes the email and timestamp into PreferenceStore, forwarding null values unchanged.
 */
package app.usecase

import app.prefs2.PreferenceStore

class UserDetailsUseCase(private val repository: PreferenceStore) {

    fun setEmail(email: String?) = repository.setEmail(email)

    fun setTime(time: Long?) = repository.setTimestamp(time)

}
