package animation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry

/**
 * The onboarding animation step: once attached to the preferences, it records the animation as
 * seen and asks for the next screen.
 */
class AnimationViewModel : ViewModel() {

    private val eventsData = MutableLiveData<ConsumableEvent>()
    val events: LiveData<ConsumableEvent> = eventsData

    fun attach(preferences: EncryptedPreferences) {
        preferences.putBoolean(Entry.ONBOARDING_ANIMATION_SEEN, true)
        eventsData.value = ConsumableEvent(Finished)
    }

    /** The animation is over; the next screen follows. */
    object Finished : ConsumableEvent.Path
}
