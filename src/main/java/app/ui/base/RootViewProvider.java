/*
 * Exposes a screen's root View; BasePresenter.ScreenState extends it.
 */
package app.ui.base;

import android.view.View;

public interface RootViewProvider {

    View getRootView();
}
