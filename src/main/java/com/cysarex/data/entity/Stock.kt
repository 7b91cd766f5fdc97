/*
 * Holds one stock position in an account: prices and values as optional Amounts, quantity,
 * currency, label, dates and unrealized gain or loss. Equality and hashing use all thirteen
 * fields. Nullable fields take part as nulls, and doubles are compared boxed so that equals and
 * hashCode agree.
 */
package com.cysarex.data.entity

import money.Amount
import org.joda.time.DateTime
import org.joda.time.LocalDate

class Stock(

	val id: Long,
	val currentPrice: Amount?,
	val quantity: Double?,
	val totalValue: Amount?,
	val averagePurchasePrice: Amount?,
	val currencyCode: String,
	val label: String,
	val valueDate: LocalDate?,
	val updatedAt: DateTime?,
	val accountId: Long,
	val unrealizedGainLossValue: Amount?,
	val unrealizedGainLossPercent: Double?,
	val isDeleted: Boolean,

){

	override fun equals(other: Any?): Boolean {

		if( this === other ) return true
		if( other !is Stock ) return false

		// Amount, LocalDate and DateTime fields compare through their own equals, so two stocks
		// match only if every priced value and date does.
		if( this.id != other.id ) return false
		if( this.currentPrice != other.currentPrice ) return false
		// doubles are compared as objects, so NaN equals NaN and 0.0 differs from -0.0
		if( (this.quantity as Any?) != (other.quantity as Any?) ) return false
		if( this.totalValue != other.totalValue ) return false
		if( this.averagePurchasePrice != other.averagePurchasePrice ) return false
		if( this.currencyCode != other.currencyCode ) return false
		if( this.label != other.label ) return false
		if( this.valueDate != other.valueDate ) return false
		if( this.updatedAt != other.updatedAt ) return false
		if( this.accountId != other.accountId ) return false
		if( this.unrealizedGainLossValue != other.unrealizedGainLossValue ) return false
		if( (this.unrealizedGainLossPercent as Any?) != (other.unrealizedGainLossPercent as Any?) ) return false
		// isDeleted is part of equality, so a deleted and a live copy of the same stock are never
		// equal.
		if( this.isDeleted != other.isDeleted ) return false

		return true
	}

	override fun hashCode(): Int{
		var h = this.id.hashCode()
		// Each null field adds 0, so a stock with every nullable field null hashes only from id,
		// currencyCode, label, accountId and isDeleted.
		h = h * 31 + ( this.currentPrice?.hashCode( ) ?: 0 )
		// The boxed Double hash agrees with the boxed comparison in equals: NaN always hashes
		// alike, while 0.0 and -0.0 hash differently.
		h = h * 31 + ( this.quantity?.hashCode( ) ?: 0 )
		h = h * 31 + ( this.totalValue?.hashCode( ) ?: 0 )
		h = h * 31 + ( this.averagePurchasePrice?.hashCode( ) ?: 0 )
		h = h * 31 + this.currencyCode.hashCode()
		h = h * 31 + this.label.hashCode()
		h = h * 31 + ( this.valueDate?.hashCode( ) ?: 0 )
		h = h * 31 + ( this.updatedAt?.hashCode( ) ?: 0 )
		h = h * 31 + this.accountId.hashCode()
		h = h * 31 + ( this.unrealizedGainLossValue?.hashCode( ) ?: 0 )
		h = h * 31 + ( this.unrealizedGainLossPercent?.hashCode( ) ?: 0 )
		h = h * 31 + this.isDeleted.hashCode()

		return h
	}

	override fun toString(): String = "Stock(id=$id, currentPrice=$currentPrice, quantity=$quantity, totalValue=$totalValue, averagePurchasePrice=$averagePurchasePrice, currencyCode=$currencyCode, label=$label, valueDate=$valueDate, updatedAt=$updatedAt, accountId=$accountId, unrealizedGainLossValue=$unrealizedGainLossValue, unrealizedGainLossPercent=$unrealizedGainLossPercent, isDeleted=$isDeleted)"

}
