// Stand-in for Realm Java (io.realm.RealmChangeListener): called after a write changed what the listener watches.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
