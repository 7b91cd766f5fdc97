/*
 * Value describing one transfer: its uuid, status and an optional result message.
 */
package app.events2

data class TransferStatus(
        val uuid: String,
        val status: String,
        val resultMessage: String?,
)
