/*
 * Base for presenters that receive a screen state, arguments and a view listener through attach.
 */
package app.ui.base;

import androidx.annotation.NonNull;

public abstract class BasePresenter<D extends BasePresenter.ScreenArgs, V extends BasePresenter.AttachListener, C extends BasePresenter.ScreenState> {

    public interface ScreenArgs {
    }

    public interface ScreenState extends RootViewProvider {

    }

    public interface AttachListener {

        void onAttached(BasePresenter presenter);
    }

    public V view;
    protected C state = null;

    public void attach(@NonNull C state, D args, @NonNull V view) {
        this.state = state;
        this.view = view;
        // Called last, so the listener already sees state and view set when it reacts.
        view.onAttached(this);
    }
}
