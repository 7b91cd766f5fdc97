package com.cyrotia.network.dto.json

/**
 * Kind of plan product a user holds; the server sends the constant's name, which is stored and read back as
 * [app.product.ProductType2].
 */
enum class ProductType {
    METHOD_BANKIN, SPONSORSHIP, PINCODE, BPLUS, BPRO, BPLUS_NOTRIAL, BPRO_NOTRIAL, BANK,
}
