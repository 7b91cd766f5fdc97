/*
 * Holds an offerwall campaign's id, name, slug and expiry, with equality over all four fields.
 */
package com.cysarex.data.entity

class Offerwall(

	val id: Long,
	val campaignName: String,
	val expiredAt: String,
	val slug: String,

){

	override fun equals(other: Any?): Boolean {

		if( this === other ) return true
		if( other !is Offerwall ) return false

		if( this.id != other.id ) return false
		if( this.campaignName != other.campaignName ) return false
		// expiredAt is a plain String, so the same instant written in two formats compares
		// unequal.
		if( this.expiredAt != other.expiredAt ) return false
		if( this.slug != other.slug ) return false

		return true
	}

	override fun hashCode(): Int{
		var h = this.id.hashCode()
		h = h * 31 + this.campaignName.hashCode()
		h = h * 31 + this.expiredAt.hashCode()
		h = h * 31 + this.slug.hashCode()

		return h
	}

	override fun toString(): String = "Offerwall(id=$id, campaignName=$campaignName, expiredAt=$expiredAt, slug=$slug)"

}
