package app.views

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import app.res.styles.createSnackbar
import app.res.styles.showErrorSnackbar
import app.res.styles.showSnackbar
import app.res.styles.showSnackbarText
import app.res.styles.showSuccessSnackbar

/**
 * Shows the design-system snackbars (app.res.styles) from screens that hold a view, or none:
 * without a view nothing is shown.
 */
object SnackbarUtils {

    @JvmStatic
    fun showError(view: View?, @StringRes message: Int) {
        view?.showErrorSnackbar(message)
    }

    @JvmStatic
    fun showSuccess(view: View?, @StringRes message: Int) {
        view?.showSuccessSnackbar(message)
    }

    /** A warning shows like an error. */
    @JvmStatic
    fun showWarning(view: View?, @StringRes message: Int) {
        view?.showErrorSnackbar(message)
    }

    /** Information in the primary style. */
    @JvmStatic
    fun showInfo(view: View?, @StringRes message: Int) {
        view?.createSnackbar(message)
    }

    @JvmStatic
    fun showMessage(view: View?, @StringRes message: Int) {
        view?.showSnackbar(message)
    }

    @JvmStatic
    fun showMessage(view: View?, message: String) {
        view?.showSnackbarText(message, Snackbar.LENGTH_LONG, null, null)
    }

    @JvmStatic
    fun showMessageRes(view: View?, @StringRes message: Int) {
        showMessage(view, message)
    }
}
