package constants

/**
 * Constants of the Room database. The passphrase is reached only through this name, so it holds
 * its own name.
 */
object DatabaseConstants {
    const val ROOM_PASS_PHRASE = "ROOM_PASS_PHRASE"
}
