package mvp;

/**
 * Listener of a screen's lifecycle events.
 */
public interface BaseListener<T> {
}
