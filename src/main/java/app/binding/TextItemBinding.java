/*
 * Wraps a single TextView that is itself the layout root, with no child lookups.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.view2.HasRootView;

public final class TextItemBinding implements HasRootView {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private TextItemBinding(@NonNull TextView rootView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        // This explicit check is needed because @NonNull does not stop a null at runtime; the
        // message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // textView and rootView hold the same object. A root that is not a TextView throws
        // ClassCastException here.
        TextView textView = (TextView) rootView;

        return new TextItemBinding((TextView) rootView, textView);
    }
}
