/*
 * Gson-mapped multi-factor step: a label, whether input is numeric, and an optional OTP type,
 * description and redirect URL. The three helpers each compare the type against one OtpType
 * constant, so a null type makes all three false.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class MfaJson(
	@SerializedName("label") val label: String,
	@SerializedName("is_numeric") val isNumeric: Boolean,
	@SerializedName("type") val type: OtpType?,
	@SerializedName("description") val description: String?,
	@SerializedName("redirect_url") val redirectUrl: String?
) {
	fun isAppToApp(): Boolean {
		return type == OtpType.APP_TO_APP
	}
	
	fun isAppToAppFluid(): Boolean {
		return type == OtpType.APP_TO_APP_FLUIDE
	}
	
	fun isOtpSms(): Boolean {
		return type == OtpType.SMS
	}
}
