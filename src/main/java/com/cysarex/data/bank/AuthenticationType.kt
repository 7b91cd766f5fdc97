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

        /** Same as [parse]. */
        fun fromString(value: String?) = parse(value)
    }
}
