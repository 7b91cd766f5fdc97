package mvp;

/**
 * A presenter as its screen sees it: the screen attaches itself when it starts, detaches when it
 * goes, and ends the presenter with onDestroy.
 */
public interface MvpPresenter<V> {

    void attachView(V view);

    void detachView();

    void onDestroy();
}
