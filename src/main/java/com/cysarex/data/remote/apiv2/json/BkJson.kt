package com.cysarex.data.remote.apiv2.json

/**
 * A JSON payload that can tell whether the server sent everything it needs.
 */
interface BkJson {
    fun isValid(): Boolean
}
