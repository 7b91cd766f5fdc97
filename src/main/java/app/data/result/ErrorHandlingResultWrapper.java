/*
 * Turns RxJava sources into streams of Resource2 states. Each subscription first emits a loading
 * item, then one success or empty item per upstream value. An upstream error becomes a final error
 * item built by the injected mapper, instead of an onError signal. Each fromX method maps values
 * to results before composing the shared recover step, so errors thrown while mapping are caught
 * as well.
 */
package app.data.result;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.cysarex.utils.ErrorMappingUtils;
import com.cysarex.utils.Resource2;

import java.util.List;

public class ErrorHandlingResultWrapper implements ResultSource {
    private final ErrorMappingUtils.ErrorMapper errorMapper;

    public ErrorHandlingResultWrapper(ErrorMappingUtils.ErrorMapper mapper) {
        this.errorMapper = mapper;
    }

    /**
     * An empty list maps to empty rather than to a success with no items.
     */
    private static <T> Resource2<List<T>> listToResult(List<T> values) {
        if (values.isEmpty()) {
            return Resource2.empty();
        }
        return Resource2.success(values);
    }

    /**
     * A NullableValue holding null maps to empty.
     */
    private static <T> Resource2<T> optionalToResult(NullableValue<T> optional) {
        if (optional.isPresent()) {
            return Resource2.success(optional.getValue());
        }
        return Resource2.empty();
    }

    private <T> Resource2<T> observableErrorToResult(Throwable e) {
        return Resource2.error(errorMapper.map(e));
    }

    private <T> Resource2<T> singleErrorToResult(Throwable e) {
        return Resource2.error(errorMapper.map(e));
    }

    /**
     * onErrorReturn ends the stream after the error item, so upstream values after a failure are
     * never seen.
     */
    private <T> Flowable<Resource2<T>> recoverSingle(
            Flowable<Resource2<T>> single) {
        return single
                .startWithItem(Resource2.loading())
                .onErrorReturn(this::singleErrorToResult);
    }

    private <T> Observable<Resource2<T>> recoverObservable(
            Observable<Resource2<T>> source) {

        return source
                .startWithItem(Resource2.loading())
                .onErrorReturn(this::observableErrorToResult);
    }

    @Override
    public <T> Observable<Resource2<T>> fromRequest(Completable request) {

        // A Completable emits no items, so the concat yields only the empty item once the request
        // completes. On success the stream is loading then empty; on failure it is loading then
        // error.
        return Observable.concat(request.<Resource2<T>>toObservable(), Observable.fromCallable(Resource2::<T>empty))
                .compose(this::recoverObservable);
    }

    @Override
    public <T> Observable<Resource2<T>> fromObservable(Observable<T> source) {

        return source
                .map(Resource2::success)
                .compose(this::recoverObservable);
    }

    @Override
    public <T> Flowable<Resource2<List<T>>> fromSingleList(
            Flowable<List<T>> single) {

        return single
                .map(ErrorHandlingResultWrapper::listToResult)
                .compose(this::recoverSingle);
    }

    @Override
    public <T> Observable<Resource2<T>> fromOptionalObservable(
            Observable<NullableValue<T>> source) {

        return source
                .map(ErrorHandlingResultWrapper::optionalToResult)
                .compose(this::recoverObservable);
    }

    @Override
    public <T> Observable<Resource2<T>> fromSource(Single<T> source) {
        // Reuses the Observable path, so a Single yields loading followed by exactly one success
        // item or one error item.
        return fromObservable(source.toObservable());
    }
}
