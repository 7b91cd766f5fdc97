/*
 * Runs create, update and delete requests for custom categories and turns their results into
 * callback calls. Each method launches a coroutine on the IO dispatcher in a new scope and
 * collects the repository's flow of results. It switches to the main thread before each callback,
 * so callbacks may update the UI. Only creation tells a conflict apart from other failures.
 */
package app.ui3

import app.category3.CategoryRepository2
import app.util.extractErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomCategoryController(
    private val customCategoryRepository: CategoryRepository2,
) {
    fun createCategory(
        name: String,
        parentId: Long?,
        color: String,
        icon: String,
        callback: CreateCategoryCallback,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Every emitted result leads to one callback, so a flow that emits several results
            // calls back several times.
            customCategoryRepository.createCategory(name, parentId, color, icon).collect { result ->
                withContext(Dispatchers.Main) {
                    if (result.isSuccess) {
                        callback.onSuccess()
                    } else {
                        // A failure whose error code is anything other than 409, or that carries
                        // no exception, goes to error().
                        val exception = result.exceptionOrNull()
                        // An HTTP 409 (conflict) is reported as a duplicate
                        if (exception != null && exception.extractErrorCode() == 409) {
                            callback.onDuplicate()
                        } else {
                            callback.error()
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like createCategory, but with no duplicate case: any failure goes to error().
     */
    fun deleteCategory(id: Long, callback: DeleteCategoryCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            customCategoryRepository.deleteCategory(id).collect { result ->
                withContext(Dispatchers.Main) {
                    if (result.isSuccess) {
                        callback.onSuccess()
                    } else {
                        callback.error()
                    }
                }
            }
        }
    }

    /**
     * Works like deleteCategory: one success or error callback per emitted result.
     */
    fun updateCategory(
        id: Long,
        name: String,
        color: String,
        icon: String,
        callback: UpdateCategoryCallback,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            customCategoryRepository.updateCategory(id, name, color, icon).collect { result ->
                withContext(Dispatchers.Main) {
                    if (result.isSuccess) {
                        callback.onSuccess()
                    } else {
                        callback.error()
                    }
                }
            }
        }
    }

    interface CreateCategoryCallback {
        fun onSuccess()
        fun onDuplicate()
        fun error()
    }

    interface UpdateCategoryCallback {
        fun onSuccess()
        fun error()
    }

    interface DeleteCategoryCallback {
        fun onSuccess()
        fun error()
    }

}
