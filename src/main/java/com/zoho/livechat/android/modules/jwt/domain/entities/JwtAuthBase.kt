/*
 * Holds a mutable, overridable token, empty by default; only subclasses can construct it.
 */
package com.zoho.livechat.android.modules.jwt.domain.entities

open class JwtAuthBase protected constructor() {
    open var token: String = ""
}
