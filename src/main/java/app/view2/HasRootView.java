/*
 * Contract for objects that expose a non-null root View.
 */
package app.view2;

import android.view.View;

import androidx.annotation.NonNull;

public interface HasRootView {

    @NonNull
    View getRoot();
}
