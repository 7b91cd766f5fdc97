/*
 * Subscribes to CacheManager's observable in onCreate and passes each emitted Boolean to
 * onFinishRefresh on the main thread; the subscription is disposed in onDestroy. onResume also
 * calls onFinishRefresh(false), so subclasses get a callback on every resume. onStop drops every
 * callback still pending on mainHandler.
 */
package app.ui.base2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cache.CacheManager
import app.util.ErrorReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Global project base fragment
 */
abstract class BaseFragment : Fragment() {

    private var subscription: Disposable? = null
    private var dialog: AlertDialog? = null
    private var subscribed = false
    private var started = false

    protected val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscription = CacheManager.instance.observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onFinishRefresh, ErrorReporter::error)
        subscribed = true
    }

    override fun onDestroy() {
        try {
            // The !! throws if onCreate never set the subscription; the catch reports that, or any
            // dispose failure, instead of crashing.
            subscription!!.dispose()
        } catch (e: Exception) {
            ErrorReporter.error(e)
        }
        subscribed = false
        super.onDestroy()
        dialog = null
    }

    override fun onResume() {
        super.onResume()
        onFinishRefresh(false)
    }

    override fun onStart() {
        super.onStart()
        started = true
    }

    override fun onStop() {
        started = false
        // Passing null removes all queued callbacks and messages, so work posted while the
        // fragment was started never runs after it stops.
        mainHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    protected open fun onFinishRefresh(refreshed: Boolean) {}
}
