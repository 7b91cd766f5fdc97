package app.environment

import app.util.ErrorReporter
import com.cysarex.data.repository.TrackingRepository
import com.cyrotia.network.dto.json.tracking.SwitchEnvironmentJson
import cw.a_2
import ev.h_2
import ew.d
import ew.d1_2
import ew.o0_2
import hw.i

class EnvironmentService(
    val trackingRepository: TrackingRepository,
    private val interactor: EnvironmentInteractor,
    private val persistence: EnvironmentPersistence
) {

    private val environmentSubject = a_2.x0<UserEnvironment>()

    val environmentFlowable: h_2<UserEnvironment>
        get() = environmentSubject.r0(ev.a_2.LATEST)

    val currentEnvironment: UserEnvironment
        get() = environmentSubject.y0() ?: persistence.loadEnvironment()

    init {
        // Updates from account data are not tracked, only published.
        interactor.observeEnvironment { updateEnvironment(it, sendToServer = false) }

        // Persist every later change, skipping the first emission
        environmentSubject.e0(1).s()
            .i0(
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
            // The previous environment is assumed to be the opposite of the new one, never read
            // from state.
            val json = SwitchEnvironmentJson(
                userEnvironment.opposite.value,
                userEnvironment.value
            )
            // The tracking call runs asynchronously and does not delay publishing below.
            o0_2.a(d1_2.b()).d { trackingRepository.trackEvent("", "switch-environment", json).i() }
        }
        // Emitted even when unchanged, so subscribers and persistence see repeated values.
        environmentSubject.d(userEnvironment)
    }
}
