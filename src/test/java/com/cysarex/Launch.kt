package com.cysarex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the app as a phone would: the Application from the manifest, then the launcher activity.
 * Prints what the screen shows and saves target/screenshots/launch.png. Run with `mvn test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {


    @Test
    fun launch() {
        // A display gives the next frame when its time comes; Robolectric gives it at once unless paused, and the
        // sign-up screen animates for ever, so frames come only as the main looper's time runs, a second at a time
        ShadowChoreographer.setPaused(true)
        val context = AppHost.start()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val started = org.robolectric.Shadows.shadowOf(controller.get()).peekNextStartedActivity()
        val activity = if (started?.component != null) {
            println("${activityClass.simpleName} started ${started.component!!.className}")
            val next = Class.forName(started.component!!.className).asSubclass(android.app.Activity::class.java)
            Robolectric.buildActivity(next, started).setup().get()
        } else controller.get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        dump(root, "")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/launch.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }

    private fun dump(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        println("$indent${view.javaClass.simpleName}${id?.let { " id=$it" } ?: ""}${text?.let { " text=\"$it\"" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}
