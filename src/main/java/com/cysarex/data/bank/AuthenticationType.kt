package com.cysarex.data.bank

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
enum class AuthenticationType {

    @SerializedName("INTERNAL_CREDS")
    INTERNAL_CREDS,

    @SerializedName("WEBVIEW")
    WEBVIEW;

    companion object {
        /**
         * A null value yields null, but an unknown name throws IllegalArgumentException from
         * valueOf.
         */
        fun parse(value: String?) = value?.let {
            valueOf(it)
        }

        /** Like [parse], but an empty or unknown name (parent bank rows store "") gives null. */
        fun fromString(value: String?) = entries.firstOrNull { it.name == value }
    }
}
