package app.product

/**
 * Values are matched by name, so renaming a constant changes which stored or parsed text maps to
 * it.
 */
enum class ProductType2 {
    METHOD_BANKIN, SPONSORSHIP, PINCODE, BPLUS, BPRO, BPLUS_NOTRIAL, BPRO_NOTRIAL, BANK, NONE;

    val isPlus: Boolean get() = this == BPLUS || this == BPLUS_NOTRIAL

    val isPro: Boolean get() = this == BPRO || this == BPRO_NOTRIAL

    val isTrial: Boolean get() = this == BPLUS || this == BPRO

    companion object {
        /** A name that matches no constant, such as "" for a user without a plan, gives NONE. */
        @JvmStatic
        fun get(name: String): ProductType2 = entries.firstOrNull { it.name == name } ?: NONE
    }
}
