package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Favorites change as two id lists, both empty by default, so either may be omitted.
 */
data class UpdateFavoritesJson(
    @c_2("add")
    val idsToAdd: List<String> = emptyList(),
    @c_2("remove")
    val idsToRemove: List<String> = emptyList()
)
