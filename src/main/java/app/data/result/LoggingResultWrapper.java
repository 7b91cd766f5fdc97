/*
 * Decorates another ResultSource. Every stream it returns passes through a doOnNext tap that
 * reports Resource2 error items to ApiErrorHandler, and the items reach subscribers unchanged.
 * Only items flagged as errors are reported; a stream that ends with an onError signal passes
 * through unreported.
 */
package app.data.result;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.cysarex.utils.ApiErrorHandler;
import com.cysarex.utils.Resource2;

import java.util.List;

public class LoggingResultWrapper implements ResultSource {

    /**
     * The wrapped source builds every stream; this class only adds the reporting.
     */
    private final ResultSource delegate;

    public LoggingResultWrapper(ResultSource delegate) {
        this.delegate = delegate;
    }

    /**
     * Reporting runs once per emitted item, on the emitting thread, before the subscriber receives
     * that item.
     */
    private <T> Flowable<Resource2<T>> logSingleErrors(final Flowable<Resource2<T>> single) {
        return single.doOnNext(LoggingResultWrapper::logSingleResultError);
    }

    private <T> Observable<Resource2<T>> logObservableErrors(final Observable<Resource2<T>> source) {
        return source.doOnNext(LoggingResultWrapper::logObservableResultError);
    }

    private static void logObservableResultError(Resource2 result) {
        if (result.isError()) {
            ApiErrorHandler.INSTANCE.report(result.getError());
        }
    }

    private static void logSingleResultError(Resource2 result) {
        if (result.isError()) {
            ApiErrorHandler.INSTANCE.report(result.getError());
        }
    }

    @Override
    public <T> Observable<Resource2<T>> fromRequest(Completable request) {

        return delegate
                .<T>fromRequest(request)
                .compose(this::logObservableErrors);
    }

    @Override
    public <T> Observable<Resource2<T>> fromObservable(Observable<T> source) {

        return delegate
                .fromObservable(source)
                .compose(this::logObservableErrors);
    }

    @Override
    public <T> Flowable<Resource2<List<T>>> fromSingleList(Flowable<List<T>> single) {

        return delegate
                .fromSingleList(single)
                .compose(this::logSingleErrors);
    }

    @Override
    public <T> Observable<Resource2<T>> fromOptionalObservable(Observable<NullableValue<T>> source) {

        return delegate
                .fromOptionalObservable(source)
                .compose(this::logObservableErrors);
    }

    @Override
    public <T> Observable<Resource2<T>> fromSource(Single<T> source) {

        // Goes through this class's own fromObservable rather than delegate.fromSource, so both
        // the delegate's fromObservable path and this reporting apply.
        return fromObservable(source.toObservable());
    }
}
