/*
 * Pulls default and custom category trees from the remote source, flattens each tree into entities
 * stored locally, and reports one combined outcome. Each sync turns a remote Result into the
 * Result of the local insert, so a remote failure skips storage.
 */
package com.cysarex.data.repository

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.repository.CategoryRepository as CategoryLocalSource
import app.mapper.CategoryMapper
import repository.CategoryRepository as CategoryRemoteSource

class CategoryRepository(
    private val localSource: CategoryLocalSource,
    private val remoteSource: CategoryRemoteSource,
    private val categoryMapper: CategoryMapper
) {

    /** Parent categories are stored first, followed by their sub-categories. */
    private fun syncCustomCategories() =
        remoteSource.fetchCustomCategories().map { result ->
            result.map { categoryResource ->
                val parentCategories = categoryResource.resources
                    .map { category ->
                        categoryMapper.toCustomCategoryEntity(category)
                    }
                // Keyed by parent id so each child records its parent. A null children list counts
                // as empty, and when two parents share an id, only the last one's children are
                // kept.
                val childCategories = categoryResource.resources
                    .associate { category -> category.id to (category.categories ?: emptyList()) }
                    .map { (parentId, children) ->
                        children.map { childCategory ->
                            categoryMapper.toCustomCategoryEntity(childCategory, parentId)
                        }
                    }
                    .flatten()
                // One insert call, with every parent placed ahead of any child in the array.
                localSource.insertCategories(*(parentCategories + childCategories).toTypedArray())
            }
        }

    /** Parent categories are stored first, followed by their sub-categories. */
    private fun syncDefaultCategories() =
        remoteSource.fetchCategories().map { result ->
            result.map { categoryResource ->
                val parentCategories = categoryResource.resources
                    .map { category ->
                        categoryMapper.toCategoryEntity(category)
                    }
                // For example, parent 7 with children 8 and 9 yields entities 8 and 9 tagged with
                // parent 7.
                val childCategories = categoryResource.resources
                    .associate { category -> category.id to category.categories.orEmpty() }
                    .map { (parentId, children) ->
                        children.map { childCategory ->
                            categoryMapper.toCategoryEntity(
                                childCategory,
                                parentId
                            )
                        }
                    }
                    .flatten()
                localSource.insertCategories(*(parentCategories + childCategories).toTypedArray())
            }
        }

    /**
     * combine first emits once both flows have emitted, then again on each new emission from
     * either, using the other's latest result.
     */
    fun syncAll() = syncDefaultCategories()
        .combine(syncCustomCategories()) { default, custom ->
            if (default.isSuccess && custom.isSuccess)
                return@combine Result.success(true)

            // The default sync's exception is reported first; the custom one is used only when the
            // default sync succeeded.
            Result.failure(
                default.exceptionOrNull() ?: custom.exceptionOrNull() ?: Exception("")
            )
        }
}
