/*
 * Holds three composable lambdas that are built once and reused. Two show padded text from string
 * resources, using the theme's text color and style, and one shows the Material 3 bottom-sheet
 * drag handle.
 */
package app.bankaccount.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.ui.R

@OptIn(ExperimentalMaterial3Api::class)
object ComposableSingletons {

    /**
     * Each property is set once when the object is first used, so every caller shares the same
     * lambda instance.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.keyboard_description),
            modifier = Modifier.padding(Dimens.spacing1),
            color = AppTheme.colors.textColor(),
            style = AppTheme.typo.toTextStyle()
        )
    }

    val `lambda-2`: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }

    /**
     * Same styling as lambda-1; only the string resource differs.
     */
    val `lambda-3`: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.final_description),
            modifier = Modifier.padding(Dimens.spacing1),
            color = AppTheme.colors.textColor(),
            style = AppTheme.typo.toTextStyle()
        )
    }
}
