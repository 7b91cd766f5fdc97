/*
 * Lazily creates one process-wide string bus: emit pushes a value into a PublishSubject and
 * getEvents returns that subject typed as Observable. Late subscribers miss earlier values.
 */
package app.events;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

public class StringEventBus {
    private static StringEventBus _instance;
    private Subject<String> subject;

    private StringEventBus(){
        subject = PublishSubject.create();
    }

    public synchronized static StringEventBus getInstance() {
        if (_instance == null)
            _instance = new StringEventBus();
        return _instance;
    }

    public Observable<String> getEvents() {
        return subject;
    }

    /**
     * Delivers synchronously, on the caller's thread, to the current subscribers.
     */
    public void emit(String email) {
        subject.onNext(email);
    }
}
