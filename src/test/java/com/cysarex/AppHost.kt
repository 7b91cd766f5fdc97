package com.cysarex

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import kotlin.coroutines.ContinuationInterceptor

/**
 * What a device does when the app starts and Robolectric leaves until a provider is first asked for: create the
 * content providers that the manifest declares, in their initOrder as a device does, among them FirebaseInitProvider, which starts the default
 * FirebaseApp that the crash reporter writes to. Tests that open the app's screens call it first, and [stop] after.
 */
object AppHost {
    fun start(): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric answers bindService with no binder unless it is given one; Firebase binds this service at start
        val sessions = ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService")
        val service = Robolectric.buildService(Class.forName(sessions.className).asSubclass(Service::class.java)).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(sessions, service.onBind(Intent().setComponent(sessions)))
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.sortedByDescending { it.initOrder }?.forEach {
            app.contentResolver.acquireContentProviderClient(it.authority)?.close()
        }
        // Robolectric's framework credential service never answers: a device without one uses the provider that the
        // manifest names (Google's sign-in stand-in), and the Google sign-out takes it as done
        ShadowServiceManager.setServiceAvailability("credential", false)
        // Compose's main dispatcher outlives a test in the JVM, while Robolectric empties the main looper after each
        // test: a dispatch that it had posted then is lost, it waits for that one for ever, and no Compose screen of a
        // later test recomposes. Its callback is posted again.
        val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(compose)
        Handler(Looper.getMainLooper()).post(callback as Runnable)
        compose.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
        return app
    }

    /** What the end of the app's process clears and a test JVM keeps: Koin's context, WorkManager, the preference cache. */
    fun stop() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        (Class.forName("com.cysarex.utils.encryptedprefs.EntryCache").getDeclaredField("cache")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
