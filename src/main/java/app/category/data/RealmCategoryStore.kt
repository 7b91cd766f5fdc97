/*
 * A Realm-backed category store that adds an async query for root categories and leaves the
 * pre-save hook empty.
 */
package app.category.data

import io.realm.Realm
import io.realm.Sort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import app.billing.store.Category

class RealmCategoryStore : CategoryStoreBase() {

    // Top-level categories plus category 1, without category 2 and the children of categories 1 and 2
    fun queryRootCategories(): Flow<List<Category>> {
        // The parentId exclusions also apply to category 1, so it appears only if its own parentId
        // is neither 1 nor 2.
        return Realm.getDefaultInstance()
            .where(Category::class.java)
            .notEqualTo("id", 2L)
            .beginGroup()
            .equalTo("parentId", 0L)
            .or()
            .equalTo("id", 1L)
            .endGroup()
            .notEqualTo("parentId", 2L)
            .notEqualTo("parentId", 1L)
            .equalTo("ghost", false)
            .sort("name", Sort.ASCENDING)
            .findAllAsync()
            .asFlowable()
            .asFlow()
    }

    override fun prepareTransaction(realm: Realm) {
        // Nothing to prepare
    }
}
