/*
 * Lazily creates one process-wide signal bus: emitSignal pushes the Integer 1 into a
 * PublishSubject and toObservable exposes it hidden, so listeners get one item per call, only
 * after subscribing.
 */
package app.events;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

public class SignalEvents {

        private static SignalEvents _instance;
        private Subject<Object> subject;

        private SignalEvents() {
            subject = PublishSubject.create();
        }

        /**
         * Synchronized, so racing first calls still share one instance.
         */
        public synchronized static SignalEvents getInstance() {
            if (_instance == null)
                _instance = new SignalEvents();
            return _instance;
        }

        public Observable<Object> toObservable() {
            return subject.hide();
        }

        public void emitSignal() {
            subject.onNext(1);
        }

}
