package com.cysarex.data.bank

import am.c_2
import androidx.annotation.Keep

@Keep
enum class AuthenticationType {

    @c_2("INTERNAL_CREDS")
    INTERNAL_CREDS,

    @c_2("WEBVIEW")
    WEBVIEW;

    companion object {
        /**
         * A null value yields null, but an unknown name throws IllegalArgumentException from
         * valueOf.
         */
        fun parse(value: String?) = value?.let {
            valueOf(it)
        }
    }
}
