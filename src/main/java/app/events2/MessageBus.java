/*
 * Keeps one process-wide BehaviorSubject and lets callers push text into it, each post wrapped in
 * a Message2. A BehaviorSubject holds the latest item and replays it to each new subscriber.
 */
package app.events2;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class MessageBus {

    private final BehaviorSubject<Message2> subject = BehaviorSubject.create();

    private static MessageBus instance;

    private MessageBus() {
    }

    //Singleton
    public static synchronized MessageBus getInstance() {

        // synchronized makes the lazy null check and creation atomic, so concurrent first calls
        // still share one instance.
        if (null == instance)
            instance = new MessageBus();
        return instance;
    }

    //Push events into the Message Bus
    public void post(String msg) {
        // Every post is non-sticky and dismissible; only the text varies.
        subject.onNext(new Message2(false, msg, true));
    }

    public static class Message2 {

        private final boolean sticky;
        private final String text;
        private final boolean dismissible;

        public Message2(boolean sticky, String text, boolean dismissible) {
            this.sticky = sticky;
            this.text = text;
            this.dismissible = dismissible;
        }
    }
}
