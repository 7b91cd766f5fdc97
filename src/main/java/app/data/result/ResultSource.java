package app.data.result;

import com.cysarex.utils.Resource2;

import ev.b_2;
import ev.h_2;
import ev.p_2;
import ev.w_2;

import java.util.List;

/**
 * Adapts streams into Resource2 streams; implementations wrap one another as decorators.
 */
public interface ResultSource {
    <T> p_2<Resource2<T>> fromRequest(b_2 request);

    <T> p_2<Resource2<T>> fromObservable(p_2<T> source);

    <T> h_2<Resource2<List<T>>> fromSingleList(h_2<List<T>> single);

    <T> p_2<Resource2<T>> fromOptionalObservable(p_2<NullableValue<T>> source);

    <T> p_2<Resource2<T>> fromSource(w_2<T> source);
}
