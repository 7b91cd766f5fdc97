package keyboard

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo

/**
 * True for the keyboard's Done action; the event is the one an editor action listener receives
 * (null for a soft keyboard action), and a Done action is not otherwise signalled by it.
 */
fun isImeActionDone(actionId: Int, event: KeyEvent?): Boolean =
    actionId == EditorInfo.IME_ACTION_DONE
