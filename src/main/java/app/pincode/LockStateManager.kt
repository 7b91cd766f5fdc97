/*
 * Holds the lock state in a subject that always has a value, starting LOCKED when a pincode exists
 * and UNLOCKED otherwise. Callers lock with lockIfPincodeSet and unlock with unlock. attemptUnlock
 * only compares a pincode and counts failures, without changing the state. Clearing the pincode in
 * PincodeService also unlocks, through its state stream.
 */
package app.pincode

import app.util.ErrorReporter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import com.cysarex.data.repository.AuthRepository

/**
 * Emits the lock state of the user.
 */
class LockStateManager(private val pincodeService: PincodeService,
                       private val pincodeRestorer: FormerDataMigrator,
                       private val lockAttemptService: UnlockAttemptService,
                       private val authenticationRepository: AuthRepository) {

    companion object LockStateCompanion

    private val lockStateSubject = BehaviorSubject.create<LockState>()

    init {
        // Seeding before anything else keeps the non-null assertion in getLockState from failing.
        lockStateSubject.onNext(if (pincodeService.isPincodeSet()) LockState.LOCKED else LockState.UNLOCKED)
        // The stream replays its current value on subscribe, so with no pincode unlock runs at
        // once and returns early, already UNLOCKED.
        pincodeService
                .getPincodeStateStream()
                .filter { pincodeSet: Boolean -> !pincodeSet }
                .subscribe(Consumer { _: Boolean -> unlock() },
                        Consumer { throwable: Throwable -> ErrorReporter.onError(throwable) })
    }

    fun getLockState(): LockState = lockStateSubject.value!!

    fun isLocked(): Boolean {
        return getLockState() == LockState.LOCKED
    }

    /**
     * Only locks when a pincode is set.
     */
    fun lockIfPincodeSet() {
        if (getLockState() == LockState.LOCKED) {
            // If we are locked we do not try to lock again.
            return
        }
        if (!pincodeService.isPincodeSet()) {
            return
        }
        lockStateSubject.onNext(LockState.LOCKED)
    }

    fun getLockStateStream(): Observable<LockState> = lockStateSubject

    fun unlock() {
        if (getLockState() == LockState.UNLOCKED) {
            return
        }
        lockStateSubject.onNext(LockState.UNLOCKED)
        // Reached only on an actual change from LOCKED to UNLOCKED.
        lockAttemptService.resetUnlockAttempts()
    }

    /**
     * Increases the attempt count when the pincode is wrong.
     *
     * @return indicates the success of the unlock.
     */
    fun attemptUnlock(pincode: String): PincodeResult {
        return if (pincode == pincodeService.getPincode()) {
            SuccessUnlockResult
        } else {
            val attemptCount = lockAttemptService.incrementUnlockAttempts()
            // Too many failed attempts
            if (attemptCount >= 5) {
                authenticationRepository.fetchCurrentUser()
                pincodeRestorer.clearFormerCredentials()
            }
            FailedUnlockResult(attemptCount)
        }
    }
}
