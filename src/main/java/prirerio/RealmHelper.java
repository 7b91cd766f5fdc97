package prirerio;

import app.realm.RealmExecutor;

import ev.p_2;
import ev.q_2;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

public class RealmHelper {
  @Deprecated
  public <T extends RealmModel> p_2<List<T>> asObservable(
      RealmResults<T> results) {
    // Only results that are loaded and still valid are emitted, each turned into a List.
    return p_2.m(
            emitter -> bindEmitter(results, emitter)
        )
        .E(
            RealmResults::isLoaded
        )
        .E(
            RealmHelper::isValidResults
        )
        .V(
            RealmExecutor::toList
        );
  }

  private static void bindEmitter(RealmResults results, q_2 emitter) {
    // Emits the current results immediately, before any change has happened.
    emitter.d(results);
    final RealmChangeListener listener = (RealmChangeListener<RealmResults>) emitter::d;
    results.addChangeListener(listener);

    // On disposal the change listener is removed, so the results stop holding the emitter.
    emitter.f(() -> removeListener(results, listener));
  }

  private static boolean isValidResults(Object object) {
    return ((RealmResults) object).isValid();
  }

  private static void removeListener(RealmResults results,
      RealmChangeListener listener) {
    results.removeChangeListener(listener);
  }
}
