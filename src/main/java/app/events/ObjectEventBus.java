/*
 * Lazily creates one process-wide PublishSubject carrying arbitrary objects; subscribers receive
 * only events emitted after subscribing. getEvents returns the subject itself typed as Observable,
 * not a hidden view.
 */
package app.events;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

public final class ObjectEventBus {
    private static ObjectEventBus _instance;
    private final Subject<Object> subject;

    private ObjectEventBus() {
        subject = PublishSubject.create();
    }

    /**
     * Synchronized so racing first calls still create a single instance.
     */
    public synchronized static ObjectEventBus getInstance() {
        if (_instance == null)
            _instance = new ObjectEventBus();
        return _instance;
    }

    public Observable<Object> getEvents() {
        return subject;
    }
}
