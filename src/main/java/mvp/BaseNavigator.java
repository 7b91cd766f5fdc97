package mvp;

/**
 * Navigation of a screen; the router that implements it holds the Activity.
 */
public interface BaseNavigator<T> {
}
