package app.data.result;

import com.cysarex.utils.ErrorMappingUtils;
import com.cysarex.utils.Resource2;

import ev.b_2;
import ev.h_2;
import ev.p_2;
import ev.w_2;

import java.util.List;

public class ErrorHandlingResultWrapper implements ResultSource {
    private final ErrorMappingUtils.ErrorMapper errorMapper;

    public ErrorHandlingResultWrapper(ErrorMappingUtils.ErrorMapper mapper) {
        this.errorMapper = mapper;
    }

    /**
     * An empty list becomes an empty result rather than a success, so callers never see success
     * with no items.
     */
    private static <T> Resource2<List<T>> listToResult(List<T> values) {
        if (values.isEmpty()) {
            return Resource2.empty();
        }
        return Resource2.success(values);
    }

    /**
     * An absent value maps to empty; only a present value yields success.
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
     * Loading is emitted before the single's own result, and any error is turned into an error
     * result instead of terminating the stream.
     */
    private <T> h_2<Resource2<T>> recoverSingle(
            h_2<Resource2<T>> single) {
        return single
                .D(Resource2.loading())
                .A(this::singleErrorToResult);
    }

    /**
     * Same recovery as for singles: a loading result first, then errors become error results so
     * subscribers never receive an error signal.
     */
    private <T> p_2<Resource2<T>> recoverObservable(
            p_2<Resource2<T>> source) {

        return source
                .f0(Resource2.loading())
                .a0(this::observableErrorToResult);
    }

    /**
     * The request's own stream is followed by one empty result, so completion of the request
     * always ends with an empty result after any values.
     */
    @Override
    public <T> p_2<Resource2<T>> fromRequest(b_2 request) {

        return p_2.W(request.v(), p_2.O(Resource2::<T>empty))
                .j(this::recoverObservable);
    }

    @Override
    public <T> p_2<Resource2<T>> fromObservable(p_2<T> source) {

        return source
                .V(Resource2::success)
                .j(this::recoverObservable);
    }

    @Override
    public <T> h_2<Resource2<List<T>>> fromSingleList(
            h_2<List<T>> single) {

        return single
                .t(ErrorHandlingResultWrapper::listToResult)
                .g(this::recoverSingle);
    }

    @Override
    public <T> p_2<Resource2<T>> fromOptionalObservable(
            p_2<NullableValue<T>> source) {

        return source
                .V(ErrorHandlingResultWrapper::optionalToResult)
                .j(this::recoverObservable);
    }

    /**
     * Goes through fromObservable, so the same success wrapping and recovery apply.
     */
    @Override
    public <T> p_2<Resource2<T>> fromSource(w_2<T> source) {
        return fromObservable(source.w());
    }
}
