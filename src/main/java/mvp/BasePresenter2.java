package mvp;

/**
 * A presenter whose navigator its callers call a router; otherwise the same as BasePresenter.
 */
public abstract class BasePresenter2<V, I, R> extends BasePresenter<V, I, R> {

    protected BasePresenter2(I interactor, R router) {
        super(interactor, router);
    }

    public R getRouter() {
        return getNavigator();
    }
}
