/*
 * Maps a JSON object that has a single id field through Gson.
 */
package com.cysarex.data.iban

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class IbanOperationJson(@SerializedName("id") val id: String)
