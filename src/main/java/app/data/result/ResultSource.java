/*
 * Contract for wrapping RxJava sources into Resource2 result streams. The wrappers in this package
 * implement it, and those that take a delegate can be stacked on one another.
 */
package app.data.result;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.cysarex.utils.Resource2;

import java.util.List;

public interface ResultSource {
    <T> Observable<Resource2<T>> fromRequest(Completable request);

    <T> Observable<Resource2<T>> fromObservable(Observable<T> source);

    <T> Flowable<Resource2<List<T>>> fromSingleList(Flowable<List<T>> single);

    <T> Observable<Resource2<T>> fromOptionalObservable(Observable<NullableValue<T>> source);

    <T> Observable<Resource2<T>> fromSource(Single<T> source);
}
