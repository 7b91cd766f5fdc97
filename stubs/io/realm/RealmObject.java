// Stand-in for Realm Java (io.realm.RealmObject): base class of stored objects; state lives in the in-memory store.
package io.realm;

public abstract class RealmObject implements RealmModel {
    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        RealmStore store = RealmStore.storeOf(object);
        // An unmanaged object is always valid; a managed one until it is deleted.
        return store == null ? !RealmStore.wasDeleted(object) : true;
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.storeOf(object) != null;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(object);
    }
}
