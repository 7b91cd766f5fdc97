/*
 * Supplies the date picker's header title and close label as composable lambdas kept in an object,
 * so each is created once on first access and then reused; the title is centred with horizontal
 * padding.
 */
package headerdate

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.cysarex.R
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import app.credit.products.Dimens

internal object DatePickerSingletons {
    val headerContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.header_date_picker),
            modifier = Modifier.padding(horizontal = Dimens.headerPadding),
            textAlign = TextAlign.Center,
            style = AppTheme.typo.title,
        )
    }

    val closeContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.close),
            style = AppTheme.typo.label,
        )
    }
}
