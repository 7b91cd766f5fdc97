/*
 * Writes, reads and observes categories in the default Realm. A save runs as one transaction:
 * first the subclass hook, then the upserts, then the linking step, so links can resolve to rows
 * written earlier in the same transaction. Single lookups return detached copies, while
 * observation returns live async results.
 */
package app.category.data

import io.realm.Realm
import io.realm.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import app.realm.RealmExecutor
import app.billing.store.Category
import app.billing.store.Transaction

abstract class CategoryStoreBase {

    fun saveCategories(categories: List<Category>) {
        RealmExecutor.executeTransaction {
            prepareTransaction(it)
            saveNonDeletedCategories(categories, it)
            linkCategories(it)
        }
    }

    fun findCategoryById(id: Long): Category? {
        // use closes the Realm afterwards, so the match is copied out to stay readable after the
        // close.
        return Realm.getDefaultInstance().use { realm ->
            realm.where(Category::class.java)
                .equalTo("id", id)
                .findFirst()
                ?.let { realm.copyFromRealm(it) }
        }
    }

    /**
     * The instance is not closed here because the async results stay bound to it while the flow is
     * collected.
     */
    fun observeAllCategories(): Flow<RealmResults<Category>> {
        return Realm.getDefaultInstance().where(Category::class.java)
            .findAllAsync()
            .asFlowable()
            .asFlow()
    }

    // Attaches the stored category to every transaction that has none yet
    private fun linkCategories(realm: Realm) {
        val transactions = realm.where(Transaction::class.java).findAll()
            .filter { it.hasCategory() == false }

        transactions.forEach {
            // If no stored category has that id, findFirst gives null and the transaction stays
            // unlinked.
            it.category = realm.where(Category::class.java)
                .equalTo("id", it.categoryId)
                .findFirst()
        }
    }

    private fun saveNonDeletedCategories(categories: List<Category>, realm: Realm) {
        // Categories flagged deleted are skipped, so they are neither inserted nor updated.
        categories.filter { it.isDeleted == false }.forEach { category ->
            realm.copyToRealmOrUpdate(category.parent)
            realm.copyToRealmOrUpdate(category)
        }
    }

    // Runs inside the transaction before the categories are saved
    abstract fun prepareTransaction(realm: Realm)

}
