/*
 * Opens the main activity and finds home's chat button among the Compose semantics nodes by its
 * click action and 56 dp square size. Invoking it must start SalesIQChatActivity. That activity is
 * opened from the started intent, a message is typed into its only EditText and sent with the Send
 * button. The message must then show and the field be empty. composeNodes and views walk the view
 * tree recursively: the first gathers the unmerged semantics nodes of each Compose root, the
 * second lists every view.
 */
package com.cysarex.ui.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.ui.main.MainActivity
import com.zoho.salesiqembed.SalesIQChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class LiveChatTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * The Compose root is matched before ViewGroup, so its nodes are read and its child views are
     * not walked.
     */
    private fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Home's round chat button (56 dp, an icon without text). */
    private fun chatButton(main: MainActivity): SemanticsNode? {
        // At a density of 2.75 this gives 154 px for both width and height.
        val size = (56 * main.resources.displayMetrics.density).roundToInt()
        // Null until the button is composed, which the settle before the tap waits for.
        return composeNodes(main.window.decorView).firstOrNull {
            it.config.contains(SemanticsActions.OnClick) && it.size.width == size && it.size.height == size
        }
    }

    /** Live chat: home's chat button opens the chat screen, where a message typed and sent is listed. */
    @Test
    fun homeChatButtonOpensTheChat() {
        val app = SignedInApp.start()
        val main = SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        assertTrue(Screen.settle { chatButton(main) != null })
        // Runs the click action directly, with no touch event.
        chatButton(main)!!.config[SemanticsActions.OnClick].action!!.invoke()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SalesIQChatActivity::class.java.name, opened.component!!.className)
        val chat = SignedInApp.open(SalesIQChatActivity::class.java, opened)
        // single() fails unless the chat screen has exactly one EditText.
        val field = views(chat.window.decorView).filterIsInstance<EditText>().single()
        field.setText("Where is my card?")
        views(chat.window.decorView).filterIsInstance<Button>().single { it.text == "Send" }.performClick()
        assertTrue(Screen.settle { Screen.shows(chat, "Where is my card?") })
        assertEquals("", field.text.toString())
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
