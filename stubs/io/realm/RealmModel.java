// Stand-in for Realm Java (io.realm.RealmModel): marker interface of the classes that a Realm stores.
package io.realm;

public interface RealmModel {
}
