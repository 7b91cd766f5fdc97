package mvp;

/**
 * An interactor reports to its presenter, which it is given through attachView.
 */
public interface BaseInteractor<P> {

    void attachView(P presenter);

    void detachView();
}
