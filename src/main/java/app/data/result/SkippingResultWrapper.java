/*
 * Adds resubscription on error before each source reaches the delegate: every method calls retry
 * with skipCount on the raw source and passes the result on. With skipCount 2, a failing source is
 * subscribed up to three times. Only the third error reaches the delegate, which then handles it
 * as usual.
 */
package app.data.result;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.cysarex.utils.Resource2;

import java.util.List;

public class SkippingResultWrapper implements ResultSource {

    private final ResultSource delegate;

    /**
     * Maximum number of resubscriptions to a failing source; 0 lets the first error pass straight
     * through.
     */
    private final int skipCount;

    public SkippingResultWrapper(ResultSource delegate, int skipCount) {
        this.delegate = delegate;
        this.skipCount = skipCount;
    }

    @Override
    public <T> Observable<Resource2<T>> fromRequest(Completable request) {
        return delegate.fromRequest(request
                .retry(skipCount));
    }

    @Override
    public <T> Observable<Resource2<T>> fromObservable(Observable<T> source) {
        return delegate.fromObservable(source
                .retry(skipCount));
    }

    @Override
    public <T> Flowable<Resource2<List<T>>> fromSingleList(Flowable<List<T>> single) {
        return delegate.fromSingleList(single
                .retry(skipCount));
    }

    @Override
    public <T> Observable<Resource2<T>> fromOptionalObservable(Observable<NullableValue<T>> source) {
        return delegate.fromOptionalObservable(source
                .retry(skipCount));
    }

    @Override
    public <T> Observable<Resource2<T>> fromSource(Single<T> source) {
        return delegate.fromSource(source.retry(skipCount));
    }
}
