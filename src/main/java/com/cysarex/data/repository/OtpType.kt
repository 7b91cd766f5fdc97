/*
 * Enum of OTP delivery types whose serialized names equal the constant names, so Gson and fromName
 * accept the same strings.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
enum class OtpType {
	@SerializedName("SMS")
	SMS,

	@SerializedName("APP_TO_APP")
	APP_TO_APP,

	@SerializedName("APP_TO_APP_FLUIDE")
	APP_TO_APP_FLUIDE;

	companion object {
		/**
		 * Exact, case-sensitive name match; null or unknown text gives null instead of throwing as
		 * valueOf would.
		 */
		fun fromName(name: String?): OtpType? {
			return values().firstOrNull { it.name == name }
		}
	}
}
