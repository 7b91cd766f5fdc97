/*
 * Lists the three states an item can be marked with.
 */
package com.cysarex.data.entity

enum class SeenState {
	SEEN,
	CLICKED,
	DELETED,
}
