package com.cyrotia.network.dto.json

/**
 * Kind of plan product a user holds; the server sends the constant's name.
 */
enum class ProductType {
    SUBS,
}
