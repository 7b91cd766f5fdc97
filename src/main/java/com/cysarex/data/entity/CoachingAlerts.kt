/*
 * Holds one alert topic with a list of per-channel on/off flags. Topics and channels are enums
 * that each carry an api string, and equality covers the topic and the whole channel list.
 */
package com.cysarex.data.entity

class CoachingAlerts(

	val topic: AlertTopic,
	val channels: List<ChannelValue>

){

	fun getChannelList( ): List<ChannelValue> = this.channels


	fun getAlertTopic( ): AlertTopic = this.topic


	override fun equals(other: Any?): Boolean {
		if( this === other ) return true
		if( other !is CoachingAlerts ) return false

		if( this.topic != other.topic ) return false
		// List equality is order-sensitive, so the same channel flags in a different order make
		// two alerts unequal.
		if( this.channels != other.channels ) return false

		return true
	}

	override fun hashCode(): Int{
		var h = this.topic.hashCode()
		h = h * 31 + this.channels.hashCode()

		return h
	}

	override fun toString(): String = "CoachingAlerts(topic=$topic, channels=$channels)"


	data class ChannelValue(
		val channel: AlertChannel,
		val value: Boolean,
	)


	/**
	 * The api string differs from the constant name, so name() and api give different text for the
	 * same channel.
	 */
	enum class AlertChannel(
		val api: String,
	) {
		PUSH_NOTIFICATIONS("notification"),
		HOME_PAGE_SUGGESTIONS("home_tile"),
		OPPORTUNITIES("opportunity"),
		ACTIVITIES("activity"),

	}


	enum class AlertTopic(
		val api: String,
	) {
		FUN("fun"),
		LOAN("loan"),
		INSURANCE("insurance"),
		BILLS("bills"),
		MORTGAGE("mortgage"),
		SAVINGS("savings"),
		CASHBACK("cashback"),
		BANK("bank"),
	}

}
