package login

import com.cysarex.utils.ErrorMappingUtils

/**
 * Screen side of the account deletion: told when the deletion request succeeded or failed.
 */
interface AccountSyncer {
    fun onLoginSucceeded()

    fun showError(errorType: ErrorMappingUtils.ErrorType)
}
