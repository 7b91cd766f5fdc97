/*
 * Calls the presenter makes on the screen: render a model, close with a result code, or dismiss.
 */
package pincode

interface PincodeView {
    fun update(viewModel: PincodeViewModel)
    fun close(resultCode: Int)
    fun dismiss()
}
