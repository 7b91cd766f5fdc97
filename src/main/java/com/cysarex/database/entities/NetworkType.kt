/*
 * Two-value enum that tells a network request apart from a response.
 */
package com.cysarex.database.entities

enum class NetworkType {
    REQUEST,
    RESPONSE,
}
