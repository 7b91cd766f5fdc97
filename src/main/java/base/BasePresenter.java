package base;

import mvp.MvpPresenter;

/**
 * A presenter that only holds its view: set by attachView, cleared by detachView and onDestroy.
 * Work that ends after the view has gone checks isViewAttached before it reports.
 */
public abstract class BasePresenter<V> implements MvpPresenter<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void onDestroy() {
        detachView();
    }

    public V getView() {
        return view;
    }

    /** The attached view, or null when none is. */
    public V view() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
