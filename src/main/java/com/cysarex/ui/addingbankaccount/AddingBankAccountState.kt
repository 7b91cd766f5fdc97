package com.cysarex.ui.addingbankaccount

/**
 * All fields have defaults, so AddingBankAccountState() is the initial screen state. A null otpResult means no
 * result yet.
 */
data class AddingBankAccountState(
    val itemId: Long = 0,
    val displayOption: DisplayOption? = null,
    val resendButtonState: SmsViewModel.ResendState = SmsViewModel.ResendState.FIRST_LOADING,
    val confirmButtonIsEnable: Boolean = false,
    val showWarningSnackbar: Int? = null,
    val showDialogConfirmClose: Boolean = false,
    val otpResult: Boolean? = null,
    val outOfFunnel: Boolean = false,
    val openSCAFeedback: Boolean = false,
)
