/*
 * Pairs a string resource label with a snackbar action button's click handler.
 */
package app.res.styles

import android.view.View
import androidx.annotation.StringRes

data class BkSnackbarAction(@StringRes val text: Int, val action: (View) -> Unit)
