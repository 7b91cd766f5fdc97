package app.goal.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.addbank.highlighted.HighlightedBankListActivity
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.home.GoalActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config

/** The optimise tab's add-bank button (a class of its own: Compose keeps the Koin of the first screen of a JVM). */
@RunWith(RobolectricTestRunner::class)
class OptimizeScreenTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun holdsText(node: SemanticsNode): Boolean =
        node.config.getOrNull(SemanticsProperties.Text) != null || node.children.any(::holdsText)

    /** With no bank yet, the optimise tab shows its add-bank button (a full-width dashed outline, no words), and a tap opens the bank list. */
    @Test
    @Config(qualifiers = "h1100dp")
    fun addBankButtonShowsAndOpensBankList() {
        SignedInApp.start()
        val activity = SignedInApp.open(GoalActivity::class.java, GoalActivity.createIntent(GlobalContext.get().get(), TrackingInfo("home"), "optimize"))
        val shadow = Shadows.shadowOf(activity)
        // With no investor profile yet, the questionnaire opens first.
        assertTrue(Screen.settle { shadow.nextStartedActivity != null })
        val button = Screen.nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && !holdsText(it) }.maxBy { it.size.width }
        assertTrue("the add-bank button has no height", button.size.height > 0)
        button.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(Screen.settle { shadow.nextStartedActivity?.component?.className == HighlightedBankListActivity::class.java.name })
    }
}
