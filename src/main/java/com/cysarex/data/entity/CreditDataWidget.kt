/*
 * Bundles a Credit with account and pro flags under value equality. The companion also exposes one
 * shared default instance.
 */
package com.cysarex.data.entity

import credit.Credit

class CreditDataWidget(
	val credit: Credit,
	val hasAccount: Boolean,
	val isPro: Boolean

	) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CreditDataWidget) return false
		if (this.credit != other.credit) return false
		if (this.hasAccount != other.hasAccount) return false
		if (this.isPro != other.isPro) return false
		return true
	}

	override fun hashCode(): Int {
		var h = this.credit.hashCode()
		h = h * 31 + this.hasAccount.hashCode()
		h = h * 31 + this.isPro.hashCode()
		return h
	}

	override fun toString(): String =
		"CreditDataWidget(credit=$credit, hasAccount=$hasAccount, isPro=$isPro)"


	companion object {
		/**
		 * Each read returns the same DEFAULT object, built once when the file's top-level values
		 * load, not a fresh copy.
		 */
		val default: CreditDataWidget
			get() = DEFAULT
	}

}

/**
 * The default starts from Credit.createDefault() with an ELIGIBLE credit line of 400.0, has an
 * account and is not pro.
 */
private val DEFAULT =
	CreditDataWidget(
		credit = Credit.createDefault().copy(
			creditLine = Credit.CreditLine(Credit.State.ELIGIBLE, null, 400.0, "400.0 \u20ac", 0.0, null, "", null),
		),
		hasAccount = true,
		isPro = false
	)
