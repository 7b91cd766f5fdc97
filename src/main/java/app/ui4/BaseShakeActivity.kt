/*
 * Base activity that, in the QA build flavor, watches the accelerometer while the screen is
 * resumed and opens QaActivity when a shake is detected. Between onStart and onStop it logs the
 * screen through ScreenTracker and subscribes to CacheManager changes, calling onStateChanged on
 * the main thread for each one. Subclasses supply the screen name and can override onStateChanged.
 * The toolbar is looked up only on first use.
 */
package app.ui4

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.util.BuildFlavor
import app.util.ErrorReporter
import cache.CacheManager
import com.cysarex.ui.qa.QaActivity
import app.uires.ActionBarRes
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseShakeActivity : AppCompatActivity() {

    private var actionBarHelper: ActionBarHelper? = null
    /**
     * The first access finds the view and installs it as the support action bar; the `!!` throws
     * if the layout has no such view, so it must not be touched before setContentView.
     */
    private val toolbar: Toolbar by lazy {
        findViewById<Toolbar>(ActionBarRes.toolbar)!!.also {
            setSupportActionBar(it)
        }
    }
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var shakeDetector: ShakeDetector? = null
    private var shakeSubscription: Disposable? = null

    /**
     * ScreenTracker reads this on every start and stop for breadcrumbs and the analytics screen
     * view.
     */
    abstract fun getScreenName(): String

    private fun onShake() {
        startActivity(Intent(this, QaActivity::class.java))
    }

    /**
     * Runs on the main thread for each CacheManager change while the activity is started; it does
     * nothing unless overridden.
     */
    protected open fun onStateChanged() {
    }

    fun setToolbarTitle(title: String, setDisplayHomeAsUpEnabled: Boolean = true) {
        toolbar.setTitle(title)
        // Passing false leaves the existing home-as-up setting as it is rather than turning it
        // off.
        if (setDisplayHomeAsUpEnabled) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    @Deprecated("Use [ToolbarExt.setupActionBar] instead when using CometTheme")
    fun setActionBarTitleRes(title: Int) {
        setActionBarTitle(getString(title))
    }

    @Deprecated("Use [ToolbarExt.setupActionBar] instead when using CometTheme")
    @JvmOverloads
    fun setActionBarTitle(title: String) {
        // Each call builds a new helper that replaces the previous one.
        actionBarHelper = ActionBarHelper()
        actionBarHelper?.setupActionBar(this)?.let { actionBar ->
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (BuildFlavor.isQa()) {
            sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
            // Without an accelerometer both fields stay null, so onResume registers nothing and
            // shakes are never detected.
            if (sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!
                shakeDetector = ShakeDetector(::onShake)
            }
        }
    }

    override fun onPause() {
        if (BuildFlavor.isQa()) {
            if (sensorManager != null && shakeDetector != null) {
                // Unregistering here pairs with registering in onResume, so sensor events arrive
                // only while the screen is in the foreground.
                sensorManager!!.unregisterListener(shakeDetector)
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (BuildFlavor.isQa()) {
            if (sensorManager != null && shakeDetector != null && accelerometer != null) {
                sensorManager!!.registerListener(
                    shakeDetector,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_UI
                )
            }
        }
    }

    var isStopped = false
        private set

    override fun onStart() {
        super.onStart()
        ScreenTracker.logStart(this)
        // A new subscription is made on each start and disposed in onStop, so changes are
        // delivered only while started.
        shakeSubscription = CacheManager.getInstance().changes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _: Boolean -> onStateChanged() },
                ErrorReporter::error
            )
        isStopped = false
    }

    override fun onStop() {
        // isStopped stays true from here until the next onStart.
        isStopped = true
        if (shakeSubscription != null) {
            shakeSubscription!!.dispose()
        }
        ScreenTracker.logStop(this)
        super.onStop()
    }
}
