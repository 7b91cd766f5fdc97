package com.cysarex.data.remote.apiv2.json

/**
 * Fields shared by the category JSON answers (parent categories, their children and the created
 * category).
 */
interface CategoryJson {
    val id: Long
    val name: String
    val custom: Boolean
    val other: Boolean
    val isDeleted: Boolean
    val color: String?
    val icon: String?
}
