package app.pincode2

/**
 * What the pincode setting offers: creating a pincode when none is set, deleting the one that is.
 */
enum class PincodeAction {
    CREATE,
    DELETE
}
