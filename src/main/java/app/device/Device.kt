/*
 * Holds a description of one device: an optional id, the OS name and version, screen width and
 * height as text, and a model name. Equality, hashing and the text form all cover the same six
 * fields. Two instances with equal values are therefore interchangeable as map keys or set
 * members.
 */
package app.device

class Device(
    val deviceId: String?,
    val os: String,
    val version: String,
    val screenWidth: String?,
    val screenHeight: String?,
    val deviceModel: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Device) return false

        if (deviceId != other.deviceId) return false
        if (os != other.os) return false
        if (version != other.version) return false
        if (screenWidth != other.screenWidth) return false
        if (screenHeight != other.screenHeight) return false
        if (deviceModel != other.deviceModel) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. Each field is then folded in with the multiplier 31, so the field
        // order changes the hash.
        var result = deviceId?.hashCode() ?: 0
        result = 31 * result + os.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + (screenWidth?.hashCode() ?: 0)
        result = 31 * result + (screenHeight?.hashCode() ?: 0)
        result = 31 * result + (deviceModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Device(" +
                "id=$deviceId, " +
                "os=$os, " +
                "version=$version, " +
                "width=$screenWidth, " +
                "height=$screenHeight, " +
                "model=$deviceModel)"
    }
}
