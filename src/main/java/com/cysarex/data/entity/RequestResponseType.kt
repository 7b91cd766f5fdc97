/*
 * Marks a value as either a request or a response.
 */
package com.cysarex.data.entity

enum class RequestResponseType {
    REQUEST,
    RESPONSE
}
