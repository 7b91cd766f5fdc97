/*
 * Manages user-made categories, the ones with custom set to true, in Realm through add, update,
 * delete and count operations. Deletion runs in one transaction: it removes the category and, for
 * a parent, its custom children. It then gives uncategorised transactions a default category.
 * Finally it starts a remote delete that is not awaited. Updating a parent also recolours its
 * children and renames its child flagged as other.
 */
package app.category3

import app.billing.store.Category
import app.billing.store.Transaction
import app.category.data.CategoryStoreBase
import app.date.TextNormalizer
import app.realm.RealmExecutor
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class CategoryManager(val budgetRepository: CategoryRepository) : CategoryStoreBase() {
    // Transactions without a category fall back to category 3 when credit, otherwise to category 1
    private fun assignDefaultCategories(realm: Realm) {
        val income = realm.where(Category::class.java).equalTo("id", 3L).findFirst()
        val expanse = realm.where(Category::class.java).equalTo("id", 1L).findFirst()

        realm.where(Transaction::class.java)
            .isNull("category")
            .findAll()
            .forEach {
                val isCredit = it.isCredit()
                // If a default category row is missing, categoryId becomes 0 and the category link
                // becomes null.
                it.categoryId = if (isCredit) income?.id ?: 0 else expanse?.id ?: 0
                it.category = if (isCredit) income else expanse
            }
    }

    override fun prepareTransaction(realm: Realm) {
        // Clears every custom category and leaves the built-in ones untouched.
        deleteAllCustomCategories(realm)
    }

    private fun deleteAllCustomCategories(realm: Realm) {
        realm.where(Category::class.java)
            .equalTo("custom", true)
            .findAll()
            .deleteAllFromRealm()
    }

    /**
     * Only custom children with this parentId are removed; non-custom rows with the same parent
     * stay.
     */
    private fun deleteChildCategories(realm: Realm, id: Long) {
        realm.where(Category::class.java)
            .equalTo("custom", true)
            .equalTo("parentId", id)
            .findAll()
            .deleteAllFromRealm()
    }

    private fun deleteRemoteCategory(id: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            // An empty collect drains the flow so the request actually runs; the emitted results
            // are ignored.
            budgetRepository.deleteCategory(id).collect()
        }
    }

    fun countSubcategories(): Long {
        // use closes the Realm instance after counting. Only custom rows with a nonzero parentId,
        // meaning subcategories, are counted.
        return Realm.getDefaultInstance().use { realm ->
            realm.where(Category::class.java)
                .equalTo("custom", true)
                .notEqualTo("parentId", 0L)
                .count()
        }
    }

    fun deleteCategory(id: Long) {
        RealmExecutor.executeTransaction { realm ->
            realm.where(Category::class.java)
                .equalTo("custom", true)
                .equalTo("id", id)
                .findFirst()?.run {

                    if (isParent()) {
                        deleteChildCategories(realm, this.id)
                    }

                    deleteFromRealm()
                }

            // Runs inside the same transaction, so the reassignment is committed together with the
            // deletion.
            assignDefaultCategories(realm)

            // Launched even when no matching custom category was found locally.
            deleteRemoteCategory(id)
        }
    }

    fun addCategory(category: Category) {
        RealmExecutor.executeTransaction { realm -> realm.copyToRealmOrUpdate(category) }
    }

    fun updateCategory(id: Long, name: String, color: String, icon: String) {
        RealmExecutor.executeTransaction { realm ->
            realm.where(Category::class.java)
                .equalTo("custom", true)
                .equalTo("id", id)
                .findFirst()?.run {
                    if (isParent()) {
                        // Reads this.name before it is overwritten below, so the child's name can
                        // still be matched against the old parent name.
                        renameOtherChild(realm, this.id, this.name, name, icon)
                        updateChildColors(realm, this.id, color)
                    }
                    this.name = name
                    this.normalizedName = TextNormalizer.normalize(name)
                    this.color = color
                    this.icon = icon
                }
        }
    }

    private fun updateChildColors(realm: Realm, parent: Long, color: String) {
        // Matches every row with this parentId, whether custom or not.
        realm.where(Category::class.java)
            .equalTo("parentId", parent)
            .findAll()
            .forEach { it?.color = color }
    }

    private fun renameOtherChild(
        realm: Realm,
        parent: Long,
        oldName: String,
        newName: String,
        icon: String
    ) {
        realm.where(Category::class.java)
            .equalTo("parentId", parent)
            .equalTo("other", true)
            .findFirst()?.run {
                // Literal substring replacement: with old name "Food" and new name "Meals", "Other
                // Food" becomes "Other Meals". A child name that lacks the old name stays the
                // same.
                name = name.replace(oldName, newName)
                this.icon = icon
            }
    }
}
