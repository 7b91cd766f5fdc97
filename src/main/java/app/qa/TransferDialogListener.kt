/*
 * Callbacks through which an implementer receives user actions such as toggles and item removals.
 */
package app.qa

interface TransferDialogListener {
    fun close()
    fun onToggled(toggled: Boolean)
    fun onIndexChanged(pos: Int)
    fun onItemRemove(position: Int)
}
