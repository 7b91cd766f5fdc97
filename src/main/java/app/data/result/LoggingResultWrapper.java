package app.data.result;

import com.cysarex.utils.ApiErrorHandler;
import com.cysarex.utils.Resource2;

import ev.b_2;
import ev.h_2;
import ev.p_2;
import ev.w_2;

import java.util.List;

/**
 * Decorator that reports error results from the delegate without changing what is emitted.
 */
public class LoggingResultWrapper implements ResultSource {

    private final ResultSource delegate;

    public LoggingResultWrapper(ResultSource delegate) {
        this.delegate = delegate;
    }

    /**
     * Runs as a side effect on each emitted result; non-error results pass through unreported.
     */
    private <T> h_2<Resource2<T>> logSingleErrors(final h_2<Resource2<T>> single) {
        return single.o(LoggingResultWrapper::logSingleResultError);
    }

    private <T> p_2<Resource2<T>> logObservableErrors(final p_2<Resource2<T>> source) {
        return source.x(LoggingResultWrapper::logObservableResultError);
    }

    /**
     * Raw type so one reporter serves every element type.
     */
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
    public <T> p_2<Resource2<T>> fromRequest(b_2 request) {

        return delegate
                .<T>fromRequest(request)
                .j(this::logObservableErrors);
    }

    @Override
    public <T> p_2<Resource2<T>> fromObservable(p_2<T> source) {

        return delegate
                .fromObservable(source)
                .j(this::logObservableErrors);
    }

    @Override
    public <T> h_2<Resource2<List<T>>> fromSingleList(h_2<List<T>> single) {

        return delegate
                .fromSingleList(single)
                .g(this::logSingleErrors);
    }

    @Override
    public <T> p_2<Resource2<T>> fromOptionalObservable(p_2<NullableValue<T>> source) {

        return delegate
                .fromOptionalObservable(source)
                .j(this::logObservableErrors);
    }

    /**
     * Calls this wrapper's fromObservable rather than the delegate's fromSource, so logging still
     * applies through that path.
     */
    @Override
    public <T> p_2<Resource2<T>> fromSource(w_2<T> source) {

        return fromObservable(source.w());
    }
}
