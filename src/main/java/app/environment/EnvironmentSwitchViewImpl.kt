/*
 * Shows a toggle for choosing the personal or professional environment. Taps pass through a
 * debounced checked-change stream to onSwitchChecked, which informs the environment service and
 * the listener. States from the injected stream reach update, which sets visibility and checked
 * state on the main thread. lastEnvironment links the two paths so programmatic checks are not
 * sent back. createView starts both subscriptions and release disposes them.
 */
package app.environment

import com.cysarex.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.environment.EnvironmentSwitchView.EnvironmentListener
import app.util.ErrorReporter
import com.jakewharton.rxbinding4.widget.checkedChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EnvironmentSwitchViewImpl(
    private val userEnvironmentManager: EnvironmentService,
    private val switchStateObservable: Flowable<UserEnvironmentSwitch>
) : EnvironmentSwitchView {
    private var switchView: SwitchCompat? = null
    private var changeSubscription: Disposable? = null
    private var stateSubscription: Disposable? = null
    private var listener: EnvironmentListener? = null
    /**
     * Set only by update; null until the first switch state arrives.
     */
    private var lastEnvironment: UserEnvironment? = null
    override fun createView(context: Context, resId: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_environment_switch, null)
        val switchView: SwitchCompat? = view.findViewById(R.id.switch_button)
        this.switchView = switchView
        // If the layout lacks the switch, no changes are detected; state is still observed, but
        // update then does nothing.
        if (switchView != null) {
            switchView.setTrackResource(resId)
            detectChanges(switchView)
        }
        observeState()
        return view
    }

    override fun release() {
        stateSubscription?.dispose()
        changeSubscription?.dispose()

        switchView = null
    }

    override fun setListener(listener: EnvironmentListener) {
        this.listener = listener
    }

    override fun clearListener() {
        listener = null
    }

    private fun detectChanges(switchView: SwitchCompat) {
        changeSubscription?.dispose()
        // checkedChanges also emits the current state on subscription. The debounce keeps only the
        // last change within 100 ms and runs off the main thread, so observeOn brings the result
        // back before the view is touched.
        changeSubscription = switchView.checkedChanges()
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ o -> onSwitchChecked(switchView, o) }, ErrorReporter::error)
    }

    private fun onSwitchChecked(switchView: SwitchCompat, checked: Any?) {
        // The emitted value is ignored; the switch's current checked state decides the
        // environment.
        val environment = if (switchView.isChecked) UserEnvironment.PROFESSIONAL else UserEnvironment.PERSONAL
        if (environment != lastEnvironment) {
            userEnvironmentManager.updateEnvironment(environment)
        }
        // The listener is told on every debounced emission, including ones caused by update.
        if (listener != null) {
            listener?.onEnvironmentChanged(environment)
        }
    }

    private fun observeState() {
        stateSubscription?.dispose()
        stateSubscription = switchStateObservable
                .hide()
                .subscribe(::update, ErrorReporter::error)
    }

    private fun update(environmentSwitch: UserEnvironmentSwitch) {
        // No scheduler is applied to the state stream, so this moves to the main thread; the
        // switch is re-read there, so a release in between skips the update.
        CoroutineScope(Dispatchers.Main).launch {
            val switchView = switchView
            if (switchView != null) {
                if (!environmentSwitch.isVisible) {
                    switchView.setVisibility(View.GONE)
                } else {
                    switchView.setVisibility(View.VISIBLE)
                    // Setting checked here also emits through checkedChanges; the stored state
                    // keeps that emission from being sent back to the service.
                    lastEnvironment = environmentSwitch.userEnvironment
                    switchView.setChecked(environmentSwitch.userEnvironment === UserEnvironment.PROFESSIONAL)
                }
            }
        }
    }
}
