package mvp;

/**
 * A presenter with its interactor and navigator, both given at construction. The view is set by
 * attachView and cleared by detachView; results that arrive in between check isViewAttached.
 */
public abstract class BasePresenter<V, I, N> extends base.BasePresenter<V> {

    private final I interactor;
    private final N navigator;

    protected BasePresenter(I interactor, N navigator) {
        this.interactor = interactor;
        this.navigator = navigator;
    }

    public I getInteractor() {
        return interactor;
    }

    public N getNavigator() {
        return navigator;
    }
}
