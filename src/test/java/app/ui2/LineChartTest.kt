/*
 * Checks that LineChartContent responds to a visible flag that starts out false. The flag is
 * Compose state read inside setContent, so writing it recomposes the chart. The test first drives
 * one second of frames and asserts that the "Spent" label never appears. It then turns the flag on
 * and waits up to five seconds for the label.
 */
package app.ui2

import android.graphics.PointF
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.cysarex.AppHost
import com.cysarex.Screen
import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The budget line chart follows its visible flag: a chart first composed hidden shows once the flag turns on. */
@RunWith(RobolectricTestRunner::class)
class LineChartTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun chartShowsWhenVisibleTurnsOnAfterTheFirstComposition() {
        AppHost.start()
        // The flag is read inside the composition, so a later write schedules a recomposition.
        var visible by mutableStateOf(false)
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent {
            LineChartContent(coordinates = listOf(PointF(1f, 10f), PointF(2f, 20f)), label = "Spent", visible = visible)
        }
        // Settle returns false only after running a full second of frames without the label
        // appearing.
        assertFalse(Screen.settle(1_000) { Screen.shows(host, "Spent") })

        visible = true
        // Settle moves the clock on by one frame per round, so the recomposition caused by the
        // write gets its frames.
        assertTrue(Screen.settle(5_000) { Screen.shows(host, "Spent") })
    }
}
