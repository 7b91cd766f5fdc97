package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * Each field carries an explicit c_2 key, so renaming a Kotlin property never changes the wire
 * name. Actions are a non-null list.
 */
@Keep
data class CoachThemeJson(
    @c_2("id")
    val id: Long,
    @c_2("ordinal")
    val ordinal: Long,
    @c_2("title")
    val title: String,
    @c_2("name")
    val name: String,
    @c_2("subtitle")
    val subtitle: String,
    @c_2("color")
    val color: String,
    @c_2("is_deleted")
    val isDeleted: Boolean,
    @c_2("actions")
    val actions: List<CoachActionJson>
)
