package app.environment

import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import cw.a_2
import ev.p_2

class LoginAvailability(
    private val preferences: EncryptedPreferences,
    private val userProfileRepository: UserPropertiesRepository
) {

    enum class Availability { AVAILABLE, UNAVAILABLE }

    /**
     * Seeded once at construction, so availability reflects credentials stored at that moment
     * only.
     */
    private val availabilitySubject = a_2.x0<Availability>()

    val availability: p_2<Availability> get() = availabilitySubject

    init {
        // Available only when both email and password entries are stored; either one missing gives
        // UNAVAILABLE.
        availabilitySubject.d(
            if (
                preferences.containsAll(Entry.EMAIL, Entry.PASSWORD)
            ) Availability.AVAILABLE else Availability.UNAVAILABLE
        )
    }
}
