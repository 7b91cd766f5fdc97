/*
 * Describes an account as a selectable row: ids, display names, pro flag, type and a mutable
 * selection flag, with value equality over all seven fields.
 */
package com.cysarex.data.entity

class AccountForSelection(
	val id: Long,
	val itemId: Long,
	val name: String,
	val bankName: String?,
	val isPro: Boolean,
	var isSelected: Boolean,
	val type: AccountType,

) {

	/**
	 * Two rows that differ only in isSelected are unequal, so a list diff sees toggling as a
	 * content change.
	 */
	override fun equals(other: Any?): Boolean {

		if (this === other) return true
		if (other !is AccountForSelection) return false

		if (this.id != other.id) return false
		if (this.itemId != other.itemId) return false
		if (this.name != other.name) return false
		if (this.bankName != other.bankName) return false
		if (this.isPro != other.isPro) return false
		if (this.isSelected != other.isSelected) return false
		if (this.type != other.type) return false

		return true
	}

	/**
	 * The hash includes the mutable isSelected, so toggle it only on objects not held as keys in a
	 * hash set or map.
	 */
	override fun hashCode(): Int {
		var h = this.id.hashCode()
		h = h * 31 + this.itemId.hashCode()
		h = h * 31 + this.name.hashCode()
		h = h * 31 + (this.bankName?.hashCode() ?: 0)
		h = h * 31 + this.isPro.hashCode()
		h = h * 31 + this.isSelected.hashCode()
		h = h * 31 + this.type.hashCode()

		return h
	}

	override fun toString(): String = "AccountForSelection(id=$id, itemId=$itemId, name=$name, bankName=$bankName, isPro=$isPro, isSelected=$isSelected, type=$type)"
}
