package mvp;

/**
 * Base of the view contracts that have no behaviour of their own.
 */
public abstract class BaseContract<T> {
}
