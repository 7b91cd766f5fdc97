package mvp;

/**
 * Base of the routers, which carry out a screen's navigation.
 */
public abstract class BaseRouter<T> {
}
