/*
 * Maps six pincode positions, in order, to their resource ids from PincodeIds.
 */
package pincode

import resources.PincodeIds

internal enum class PincodeIndex(val resId: Int) {
    FIRST(PincodeIds.first),
    SECOND(PincodeIds.second),
    THIRD(PincodeIds.third),
    FOURTH(PincodeIds.fourth),
    FIFTH(PincodeIds.fifth),
    SIXTH(PincodeIds.sixth)
}
