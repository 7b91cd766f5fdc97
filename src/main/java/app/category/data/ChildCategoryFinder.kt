/*
 * Lists the non-ghost children of one parent, sorted by name, as live results from the default
 * Realm, which stays open here so the results remain usable.
 */
package app.category.data

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import app.billing.store.Category

class ChildCategoryFinder {

    fun findChildren(parentId: Long?): RealmResults<Category> {
        return Realm.getDefaultInstance().where(Category::class.java)
            .equalTo("parentId", parentId)
            .equalTo("ghost", false)
            .sort("name", Sort.ASCENDING)
            .findAll()
    }

    companion object {

        const val DEFAULT_ID = 0
    }
}
