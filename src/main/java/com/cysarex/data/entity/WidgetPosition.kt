/*
 * Places a widget type at an integer position, with equality over both fields.
 */
package com.cysarex.data.entity

import app.widget2.WidgetType

class WidgetPosition(
	val idWidget: WidgetType,
	val position: Int,

) {

	override fun equals(other: Any?): Boolean {

		if (this === other) return true
		if (other !is WidgetPosition) return false

		if (this.idWidget != other.idWidget) return false
		if (this.position != other.position) return false

		return true
	}

	/**
	 * Same type at another position gives another hash, so the pair, not the type alone,
	 * identifies an entry.
	 */
	override fun hashCode(): Int {
		var h = this.idWidget.hashCode()
		h = h * 31 + this.position.hashCode()

		return h
	}

	override fun toString(): String = "WidgetPosition(idWidget=$idWidget, position=$position)"
}
