/*
 * Keeps a single mutable JWT value, null until some caller assigns it.
 */
package app.jwt

import com.zoho.livechat.android.modules.jwt.domain.entities.JwtAuthBase

class JwtHolder {
    var jwt: JwtAuthBase? = null
}
