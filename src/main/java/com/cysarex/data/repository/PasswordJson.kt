/*
 * Gson body pairing a password value with label and type fields, both set to a fixed constant
 * rather than supplied by callers.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PasswordJson(
	@SerializedName("value") private val value: String,
) {
	/**
	 * Declared in the body, not the constructor, so callers cannot change it, yet Gson still
	 * writes it as a field.
	 */
	@SerializedName("label")
	val label: String = LABEL_PASSWORD
	
	@SerializedName("type")
	val type: String = TYPE_PASSWORD

	companion object {
		private const val LABEL_PASSWORD = "PWD"
		private const val TYPE_PASSWORD = "PWD"
	}
}
