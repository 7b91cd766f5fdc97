/*
 * Renders a BillLayoutView into a bitmap with Robolectric's native graphics, so real pixels are
 * drawn, and checks the colour of one pixel.
 */
package com.teltaren.android.designsystem

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BillLayoutViewTest {

    /** Laid out in a parent without a background, as the bill card uses it, the view still draws its zigzag fill. */
    @Test
    fun zigzagFillIsDrawnWithoutABackground() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val parent = FrameLayout(context).apply { addView(BillLayoutView(context), 100, 100) }
        val exactly = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY)
        // Measure and layout come before draw, since an unlaid view has zero size and would draw
        // nothing.
        parent.measure(exactly, exactly)
        parent.layout(0, 0, 100, 100)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        parent.draw(Canvas(bitmap))
        // A fresh ARGB_8888 bitmap starts transparent, so a gray centre pixel at (50, 50) can only
        // come from the view's own drawing.
        assertEquals(Color.GRAY, bitmap.getPixel(50, 50))
    }
}
