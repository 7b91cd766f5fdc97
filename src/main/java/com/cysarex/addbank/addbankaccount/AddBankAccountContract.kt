package com.cysarex.addbank.addbankaccount

/**
 * What the credentials form screen reports to its view model.
 */
interface AddBankAccountContract {

    interface View2 {
        /** The screen is shown. */
        fun onScreenShown()

        /** Back was pressed; true when the press was handled. */
        fun onBackPressed(): Boolean

        /** A field of the given type now holds value, which is valid or not. */
        fun onFieldChanged(value: String, type: String, isValid: Boolean)
    }
}
