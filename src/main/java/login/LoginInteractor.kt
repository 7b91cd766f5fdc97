/*
 * Runs the login flow off the main thread and reports the outcome to an optional AccountSyncer and
 * to an onSuccess callback. login collects results from userRepository on IO and handles each
 * emitted resource on Main. On success, it notifies the presenter, clears local data on IO, and
 * calls onSuccess on Main once clearing finishes. setPresenter must be called before login for the
 * presenter to receive these calls.
 */
package login

import cleaner.DataCleaner
import app.user.UserRepository
import com.cysarex.data.repository.AuthRepository
import com.cysarex.utils.ErrorMappingUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginInteractor(
    private val authenticationService: AuthRepository,
    private val userRepository: UserRepository,
    private val dataCleaner: DataCleaner
) {

    /**
     * Stays null until setPresenter runs; the ?. calls then do nothing.
     */
    private var presenter: AccountSyncer? = null

    fun login(email: String, password: String, firebaseToken: String?, onSuccess: () -> Unit) {

        CoroutineScope(Dispatchers.IO).launch {
            // Every resource the flow emits is handled in turn, and collect suspends until the
            // flow completes.
            userRepository.deleteUser(email, password, firebaseToken).collect { resource ->
                withContext(Dispatchers.Main) {

                    if (resource.isSuccess) {
                        presenter?.onLoginSucceeded()

                        // onSuccess runs only after clearData returns, so the caller never sees
                        // data that has not been cleared yet.
                        CoroutineScope(Dispatchers.IO).launch {
                            dataCleaner.clearData()
                            withContext(Dispatchers.Main) {
                                onSuccess()
                            }
                        }

                    }

                    if (resource.isFailure) {
                        // Every failure is reported as NETWORK, whatever its cause.
                        presenter?.showError(ErrorMappingUtils.ErrorType.NETWORK)
                    }
                }
            }
        }
    }

    fun logout() {
        authenticationService.fetchCurrentUser()
    }

    fun signOut() {
        authenticationService.fetchCurrentUser()
    }

    /**
     * Replaces any presenter set before.
     */
    fun setPresenter(presenterForInteractor: AccountSyncer) {
        this.presenter = presenterForInteractor
    }

}
