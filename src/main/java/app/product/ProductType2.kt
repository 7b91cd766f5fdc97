package app.product

/**
 * Values are matched by name, so renaming a constant changes which stored or parsed text maps to
 * it.
 */
enum class ProductType2 {
    METHOD_BANKIN, SPONSORSHIP, PINCODE, BPLUS, BPRO, BPLUS_NOTRIAL, BPRO_NOTRIAL, BANK
}
