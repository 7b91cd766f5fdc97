package mvp;

/**
 * Actions that a screen's view or its rows call on the presenter.
 */
public interface BaseActions<V> {
}
