/*
 * Pairs an Account2 with a flag saying whether it is currently selected.
 */
package com.cysarex.data.entity

data class AccountChoice(

	val account: Account2,
	val isSelected: Boolean,
)
