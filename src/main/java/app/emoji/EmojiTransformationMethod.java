/*
 * Wraps another TransformationMethod so that displayed text also gets EmojiCompat processing. The
 * wrapped method transforms the text first, then emoji are applied to its result. Focus changes
 * are passed through unchanged.
 */
package app.emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

class EmojiTransformationMethod implements TransformationMethod {

    private final TransformationMethod wrappedMethod;

    EmojiTransformationMethod(TransformationMethod wrappedMethod) {
        this.wrappedMethod = wrappedMethod;
    }

    public TransformationMethod getWrappedMethod() {
        return wrappedMethod;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, @NonNull View view) {
        // In edit mode the raw text is returned, which skips even the wrapped method.
        if (view.isInEditMode()) {
            return charSequence;
        }

        CharSequence transformed = charSequence;
        if (wrappedMethod != null) {
            transformed = wrappedMethod.getTransformation(transformed, view);
        }

        // A null result from the wrapped method, or any load state other than succeeded, returns
        // the text without emoji processing.
        if (transformed != null && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return EmojiCompat.get().process(transformed);
        }

        return transformed;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText,
            boolean focused, int direction, Rect previouslyFocusedRect) {
        if (wrappedMethod != null) {
            wrappedMethod.onFocusChanged(view, sourceText, focused, direction,
                    previouslyFocusedRect);
        }
    }
}
