/*
 * Loads two coach counts from encrypted preferences at construction and replays them as a
 * BadgesState through a behavior relay. Only the opportunity count can change afterwards;
 * setOpportunity persists it first, then emits the updated state.
 */
package app.environment

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable

class CoachBadgesStore(private val preferences: EncryptedPreferences) {
    private val badgesStateRelay: BehaviorRelay<BadgesState> = BehaviorRelay.create<BadgesState>()
    private var state: BadgesState = BadgesState()

    init {
        val opportunity =
            preferences.getInt(Entry.REMAINING_COACH_OPPORTUNITY, 0)
        // Growth is read only here, so later changes to its preference are not reflected until a
        // new store is created.
        val growth =
            preferences.getInt(Entry.COACH_ACTIONS_REMAINING_ACTIONS, 0)
        state = state.copy(
            opportunity = opportunity,
            growth = growth
        )
        badgesStateRelay.accept(state)
    }

    fun setOpportunity(opportunity: Int) {
        preferences.putInt(
            Entry.REMAINING_COACH_OPPORTUNITY,
            opportunity
        )
        state = state.copy(
            opportunity = opportunity
        )
        badgesStateRelay.accept(state)
    }

    fun getStateSubject(): Observable<BadgesState> {
        return badgesStateRelay
    }
}
