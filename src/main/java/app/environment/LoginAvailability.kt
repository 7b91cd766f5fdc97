/*
 * Publishes whether stored login credentials exist, working this out once at construction. The
 * value is AVAILABLE only if both the email and password entries are present. Because it is held
 * in a BehaviorSubject, each subscriber receives it immediately.
 */
package app.environment

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
class LoginAvailability(
    private val preferences: EncryptedPreferences,
    private val userProfileRepository: UserPropertiesRepository
) {

    enum class Availability { AVAILABLE, UNAVAILABLE }

    private val availabilitySubject = BehaviorSubject.create<Availability>()

    val availability: Observable<Availability> get() = availabilitySubject

    init {
        availabilitySubject.onNext(
            if (
                preferences.containsAll(Entry.EMAIL, Entry.PASSWORD)
            ) Availability.AVAILABLE else Availability.UNAVAILABLE
        )
    }
}
