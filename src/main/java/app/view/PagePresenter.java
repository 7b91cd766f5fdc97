package app.view;

import app.user.UserRepository;

import bw.a_2;

import com.cysarex.utils.Resource2;

import iv.b_2;

/**
 * Keeps at most one active load and one active refresh. Starting either one cancels its earlier
 * run first.
 */
public class PagePresenter implements PageContract {

    private b_2 loadSubscription;

    private b_2 refreshSubscription;

    private PageListener listener;

    private final UserRepository source;

    public PagePresenter(UserRepository source) {
        this.source = source;
    }

    /**
     * Null before the first startLoad, so it only cancels once a run exists.
     */
    private void cancelLoad() {
        if (loadSubscription != null) {
            loadSubscription.b();
        }
    }

    private void cancelRefresh() {
        if (refreshSubscription != null) {
            refreshSubscription.b();
        }
    }

    /**
     * The payload is ignored. The listener only learns that the load completed.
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

    /**
     * Cancels both runs before dropping the listener, so cancelled streams stop delivering first.
     */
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
        // Cancelling first means a result from a superseded load is not delivered.
        cancelLoad();
        // setListener must be called before this runs, because the deliver methods call the
        // listener directly.
        loadSubscription = source.updateSettingOne(refresh)
                .m0(a_2.b())
                .i0(next -> this.deliverLoaded(next),
                        error -> this.deliverLoadFailure(error));
    }

    @Override
    public void startRefresh(boolean force) {
        // Cancelling first ensures repeated refresh calls replace the pending run rather than
        // stacking up.
        cancelRefresh();
        refreshSubscription = source.updateSettingTwo(force)
                .m0(a_2.b())
                .i0(next -> this.deliverRefreshed(next),
                        error -> this.deliverRefreshFailure(error));
    }

}
