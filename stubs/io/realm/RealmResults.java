// Stand-in for Realm Java (io.realm.RealmResults): live results of a query; re-read after each write, listeners told on the looper.
package io.realm;

import android.os.Looper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final List<ListenerEntry<E>> listeners = new CopyOnWriteArrayList<>();
    private List<E> rows;
    private long version = -1;
    private boolean pendingFirstLoad;

    private static final class ListenerEntry<E> {
        final RealmChangeListener<RealmResults<E>> listener;
        final Looper looper;

        ListenerEntry(RealmChangeListener<RealmResults<E>> listener, Looper looper) {
            this.listener = listener;
            this.looper = looper;
        }
    }

    RealmResults(Realm realm, RealmQuery<E> query, boolean async) {
        this.realm = realm;
        this.query = query;
        // An async query reports its first load to the listeners added before it ran.
        this.pendingFirstLoad = async;
    }

    private synchronized List<E> rows() {
        long current = realm.store.version();
        if (rows == null || version != current) {
            rows = query.run();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return isValid() ? rows().size() : 0;
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    /**
     * Always true here, even for an async query before its first delivery, whereas Realm reports
     * false until an async query has loaded.
     */
    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public RealmQuery<E> where() {
        return query;
    }

    public Realm getRealm() {
        return realm;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // Off a looper thread this keeps null, and the listener later runs at once on the writing
        // thread, whereas Realm throws IllegalStateException when a listener is added from a
        // thread without a looper.
        Looper looper = Looper.myLooper();
        listeners.add(new ListenerEntry<>(listener, looper));
        realm.store.watch(this);
        if (pendingFirstLoad) {
            pendingFirstLoad = false;
            RealmStore.post(looper, () -> {
                if (isValid()) {
                    for (ListenerEntry<E> entry : listeners) {
                        entry.listener.onChange(this);
                    }
                }
            });
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // A null listener just matches nothing here, whereas Realm throws IllegalArgumentException
        // for it.
        for (ListenerEntry<E> entry : listeners) {
            if (entry.listener == listener) {
                listeners.remove(entry);
            }
        }
        if (listeners.isEmpty()) {
            realm.store.unwatch(this);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.store.unwatch(this);
    }

    /** Called by the store after a write; listeners run only when the rows they see changed. */
    void deliverChange() {
        for (ListenerEntry<E> entry : listeners) {
            RealmStore.post(entry.looper, () -> {
                if (isValid() && listeners.contains(entry)) {
                    entry.listener.onChange(this);
                }
            });
        }
    }

    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            RealmChangeListener<RealmResults<E>> listener = results -> {
                if (!emitter.isCancelled()) {
                    emitter.onNext(results);
                }
            };
            addChangeListener(listener);
            emitter.setCancellable(() -> removeChangeListener(listener));
            emitter.onNext(this);
        }, BackpressureStrategy.LATEST);
    }

    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        List<E> all = new ArrayList<>(rows());
        for (E row : all) {
            realm.store.delete(row);
        }
        return !all.isEmpty();
    }

    public Number sum(String field) {
        return sum(rows(), field);
    }

    static Number sum(List<?> rows, String field) {
        long longSum = 0;
        double doubleSum = 0;
        boolean floating = false;
        for (Object row : rows) {
            Object v = RealmQuery.firstValue(row, field);
            if (v instanceof Double || v instanceof Float) {
                floating = true;
                doubleSum += ((Number) v).doubleValue();
            } else if (v instanceof Number) {
                longSum += ((Number) v).longValue();
                doubleSum += ((Number) v).doubleValue();
            }
        }
        return floating ? (Number) doubleSum : (Number) longSum;
    }
}
