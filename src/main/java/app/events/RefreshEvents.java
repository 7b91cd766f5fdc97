/*
 * Lazily creates one process-wide refresh bus: emitRefresh pushes a new RefreshToken into a
 * PublishSubject, and toObservable hands out a hidden view so holders can listen but not emit.
 * Subscribers receive only refreshes sent after subscribing.
 */
package app.events;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

public final class RefreshEvents {
    private static RefreshEvents _instance;
    private final Subject<Object> subject;

    private RefreshEvents() {
        subject = PublishSubject.create();
    }

    public synchronized static RefreshEvents getInstance() {
        if (_instance == null)
            _instance = new RefreshEvents();
        return _instance;
    }

    public Observable<Object> toObservable() {
        return subject.hide();
    }

    public void emitRefresh() {
        subject.onNext(RefreshToken.newInstance());
    }

    /**
     * An empty marker type whose private factory lets only emitRefresh create one; subscribers can
     * filter the stream on this type.
     */
    public static class RefreshToken {
        private static RefreshToken newInstance() {
            return new RefreshToken();
        }
    }
}
