/*
 * Holds the current environment in a BehaviorSubject and exposes it as a Flowable that keeps only
 * the latest value. The subject is fed both by the interactor's derived stream and by explicit
 * updates. Every change after the first is saved to persistence. Explicit updates may also send a
 * tracking event in the background.
 */
package app.environment

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import app.util.ErrorReporter
import com.cysarex.data.repository.TrackingRepository
import com.cyrotia.network.dto.json.tracking.SwitchEnvironmentJson
import io.reactivex.rxjava3.core.BackpressureStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class EnvironmentService(
    val trackingRepository: TrackingRepository,
    private val interactor: EnvironmentInteractor,
    private val persistence: EnvironmentPersistence
) {

    private val environmentSubject = BehaviorSubject.create<UserEnvironment>()

    val environmentFlowable: Flowable<UserEnvironment>
        get() = environmentSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Before the subject has emitted anything, this falls back to the saved value.
     */
    val currentEnvironment: UserEnvironment
        get() = environmentSubject.value ?: persistence.loadEnvironment()

    init {
        // Values derived by the interactor are published without sending a tracking event.
        interactor.observeEnvironment { updateEnvironment(it, sendToServer = false) }

        // Persist every later change, skipping the first emission
        environmentSubject.skip(1).distinctUntilChanged()
            .subscribe(
                persistence::save,
                ErrorReporter::error
            )
    }

    /**
     * Sends a switch-environment tracking event if requested,
     * then publishes the environment to subscribers.
     * @param userEnvironment new environment to be propagated.
     * @param sendToServer whether the tracking event is sent.
     */
    @JvmOverloads
    fun updateEnvironment(userEnvironment: UserEnvironment, sendToServer: Boolean = true) {
        if (sendToServer) {
            // The event gives the previous value as the opposite of the new one, so switching to
            // PERSONAL sends "pro" then "perso".
            val json = SwitchEnvironmentJson(
                userEnvironment.opposite.value,
                userEnvironment.value
            )
            // The request runs in a new IO-dispatcher scope, so this method returns without
            // waiting for it.
            CoroutineScope(Dispatchers.IO).launch { trackingRepository.sendUserEvent("", "switch-environment", json).collect() }
        }
        environmentSubject.onNext(userEnvironment)
    }
}
