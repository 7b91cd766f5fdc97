package app.emoji;

import android.text.Selection;
import android.text.Spannable;

/**
 * Puts a text field's selection back after EmojiCompat has replaced spans in its text.
 */
final class SelectionRestorer {

    private SelectionRestorer() {
    }

    /**
     * A negative start or end (no selection before) leaves that end where it is now.
     */
    static void restoreSelection(Spannable text, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(text, start, end);
        } else if (start >= 0) {
            Selection.setSelection(text, start);
        } else if (end >= 0) {
            Selection.setSelection(text, end);
        }
    }
}
