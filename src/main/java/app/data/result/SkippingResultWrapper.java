package app.data.result;

import com.cysarex.utils.Resource2;

import ev.b_2;
import ev.h_2;
import ev.p_2;
import ev.w_2;

import java.util.List;

/**
 * Decorator that passes skipCount to each source before handing it to the delegate.
 */
public class SkippingResultWrapper implements ResultSource {

    private final ResultSource delegate;

    private final int skipCount;

    public SkippingResultWrapper(ResultSource delegate, int skipCount) {
        this.delegate = delegate;
        this.skipCount = skipCount;
    }

    @Override
    public <T> p_2<Resource2<T>> fromRequest(b_2 request) {
        return delegate.fromRequest(request
                .p(skipCount));
    }

    @Override
    public <T> p_2<Resource2<T>> fromObservable(p_2<T> source) {
        return delegate.fromObservable(source
                .c0(skipCount));
    }

    @Override
    public <T> h_2<Resource2<List<T>>> fromSingleList(h_2<List<T>> single) {
        return delegate.fromSingleList(single
                .B(skipCount));
    }

    @Override
    public <T> p_2<Resource2<T>> fromOptionalObservable(p_2<NullableValue<T>> source) {
        return delegate.fromOptionalObservable(source
                .c0(skipCount));
    }

    @Override
    public <T> p_2<Resource2<T>> fromSource(w_2<T> source) {
        // Uses the delegate's fromSource, unlike the other wrappers, which route through
        // fromObservable.
        return delegate.fromSource(source.r(skipCount));
    }
}
