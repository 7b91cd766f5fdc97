/*
 * Builds a dialog through DialogFactory for whatever activity ApplicationManager reports as
 * current. The title and message come from StringResources, resolved with that activity's
 * getString. If there is no current activity, it builds nothing and returns null.
 */
package chat.ui2

import android.content.Context
import androidx.appcompat.app.c_2
import app.res.StringResources
import util.ApplicationManager
import kotlinx.coroutines.CoroutineScope
import dialogs.DialogFactory

internal class ContextDialogAction : suspend (CoroutineScope) -> c_2? {
    override suspend fun invoke(scope: CoroutineScope): c_2? {
        val context: Context? = ApplicationManager.getCurrentActivity()
        return context?.run {
            DialogFactory.createDialog(
                this,
                title = getString(StringResources.dialog_title),
                message = getString(StringResources.dialog_message)
            )
        }
    }
}
