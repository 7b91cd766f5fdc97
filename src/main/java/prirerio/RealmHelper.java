/*
 * Turns a RealmResults into an Observable of lists. On subscription it emits the current results,
 * then emits again on each Realm change notification. Only loaded and valid results pass,
 * converted by RealmExecutor.toList. Cancelling removes the listener, which stops further change
 * notifications reaching the emitter.
 */
package prirerio;

import app.realm.RealmExecutor;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

public class RealmHelper {
  @Deprecated
  public <T extends RealmModel> Observable<List<T>> asObservable(
      RealmResults<T> results) {
    return Observable.<RealmResults<T>>create(
            emitter -> bindEmitter(results, emitter)
        )
        .filter(
            RealmResults::isLoaded
        )
        .filter(
            RealmHelper::isValidResults
        )
        .map(
            RealmExecutor::toList
        );
  }

  private static void bindEmitter(RealmResults results, ObservableEmitter emitter) {
    emitter.onNext(results);
    final RealmChangeListener listener = (RealmChangeListener<RealmResults>) emitter::onNext;
    results.addChangeListener(listener);

    emitter.setCancellable(() -> removeListener(results, listener));
  }

  private static boolean isValidResults(Object object) {
    return ((RealmResults) object).isValid();
  }

  private static void removeListener(RealmResults results,
      RealmChangeListener listener) {
    results.removeChangeListener(listener);
  }
}
