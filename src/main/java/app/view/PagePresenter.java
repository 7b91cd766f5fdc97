/*
 * Runs two independent background requests on a UserRepository, a load and a refresh, and reports
 * each outcome to a single PageListener. Starting a request first disposes the previous
 * subscription of that kind. dispose cancels both and detaches the listener. The listener must be
 * set before any start, because the delivery methods call it directly.
 */
package app.view;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.user.UserRepository;

import com.cysarex.utils.Resource2;

public class PagePresenter implements PageContract {

    private Disposable loadSubscription;

    private Disposable refreshSubscription;

    private PageListener listener;

    private final UserRepository source;

    public PagePresenter(UserRepository source) {
        this.source = source;
    }

    /**
     * Null before the first startLoad; disposing an already-disposed subscription does nothing.
     */
    private void cancelLoad() {
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
    }

    private void cancelRefresh() {
        if (refreshSubscription != null) {
            refreshSubscription.dispose();
        }
    }

    /**
     * The emitted value is ignored; the listener is told once per emission.
     */
    private void deliverLoaded(Resource2 next) {
        listener.onLoaded();
    }

    private void deliverLoadFailure(Throwable error) {
        listener.onLoadFailed();
    }

    private void deliverRefreshed(Resource2 next) {
        listener.onRefreshed();
    }

    private void deliverRefreshFailure(Throwable error) {
        listener.onRefreshFailed();
    }

    @Override
    public void dispose() {
        cancelLoad();
        cancelRefresh();
        listener = null;
    }

    @Override
    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void startLoad(boolean refresh) {
        cancelLoad();
        // No observeOn follows, so the callbacks run on the thread the source emits on, not on the
        // caller's thread.
        loadSubscription = source.updateSettingOne(refresh)
                .subscribeOn(Schedulers.io())
                .subscribe(next -> this.deliverLoaded(next),
                        error -> this.deliverLoadFailure(error));
    }

    @Override
    public void startRefresh(boolean force) {
        cancelRefresh();
        refreshSubscription = source.updateSettingTwo(force)
                .subscribeOn(Schedulers.io())
                .subscribe(next -> this.deliverRefreshed(next),
                        error -> this.deliverRefreshFailure(error));
    }

}
