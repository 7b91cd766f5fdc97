package mvp;

/**
 * Callbacks that the presenter calls on the screen's interactor.
 */
public interface BaseCallbacks<A> {
}
