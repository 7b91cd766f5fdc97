/*
 * Runs EmojiCompat over text as it is typed into an EditText. Once EmojiCompat has loaded,
 * onTextChanged processes only the inserted range. While it is still loading, a shared, weakly
 * held callback is registered, and that callback later reprocesses the whole field through
 * processEditText. setEnabled toggles the watcher: it drops any pending callback and catches up on
 * the full text when re-enabled.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiTextWatcher implements TextWatcher {

    private final EditText editText;
    private final boolean emojiDefault;
    /**
     * Passed straight to EmojiCompat.process. Integer.MAX_VALUE puts no practical cap on how many
     * emoji are handled.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int replaceStrategy = EmojiCompat.REPLACE_STRATEGY_DEFAULT;

    private boolean enabled;
    private EmojiCompat.InitCallback refreshCallback;

    EmojiTextWatcher(EditText editText, boolean addEmojiByDefault) {
        this.editText = editText;
        emojiDefault = addEmojiByDefault;
        enabled = true;
    }

    /**
     * Builds one callback lazily and reuses it, so setEnabled unregisters the same instance that
     * onTextChanged registered.
     */
    private EmojiCompat.InitCallback getRefreshCallback() {
        if (refreshCallback == null) {
            refreshCallback = new WeakEditTextCallback(editText);
        }
        return refreshCallback;
    }

    /**
     * Does nothing unless the load succeeded and the view is still attached to a window. Otherwise
     * it records the selection, processes the whole editable, and puts that selection back through
     * SelectionRestorer.
     */
    static void processEditText(@Nullable EditText editText, int state) {
        if (state != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return;
        }

        if (editText == null || !editText.isAttachedToWindow()) {
            return;
        }

        Editable editable = editText.getEditableText();

        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        EmojiCompat.get().process(editable);
        SelectionRestorer.restoreSelection(editable, selectionStart, selectionEnd);
    }

    private boolean shouldSkipProcessing() {
        // True when the watcher is disabled, or when emoji are not added by default and
        // EmojiCompat has not been configured.
        return !enabled
                || !emojiDefault && !EmojiCompat.isConfigured();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (editText.isInEditMode() || shouldSkipProcessing()) {
            return;
        }

        // Skips edits that remove more than they add. For example, replacing three characters with
        // one gives before=3 and count=1, so nothing is processed. Inserting one character at
        // index 2 gives start=2 and count=1, and reaches the switch.
        if (before > count
                || !(charSequence instanceof Spannable)) {
            return;
        }

        int emojiLoadState = EmojiCompat.get().getLoadState();
        switch (emojiLoadState) {
            case EmojiCompat.LOAD_STATE_DEFAULT:
            case EmojiCompat.LOAD_STATE_LOADING:
                // Process the text once loading has finished.
                EmojiCompat.get().registerInitCallback(getRefreshCallback());
                break;
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                Spannable s = (Spannable) charSequence;
                // Only the range from start to start + count is processed, so the insertion
                // example covers index 2 up to 3. A failed load matches no case and leaves the
                // text as typed.
                EmojiCompat.get().process(s, start, start + count, maxEmojiCount, replaceStrategy);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // intentionally left empty
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            // Stop waiting for a pending load
            if (refreshCallback != null) {
                EmojiCompat.get().unregisterInitCallback(refreshCallback);
            }
            this.enabled = enabled;
            if (enabled) {
                processEditText(editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    /**
     * Holds the EditText weakly, so a pending registration does not keep the view alive. If the
     * view has been collected, get() returns null and processEditText returns early.
     */
    private static class WeakEditTextCallback extends EmojiCompat.InitCallback {
        private final Reference<EditText> editTextRef;

        WeakEditTextCallback(EditText editText) {
            super();
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            processEditText(editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }
}
