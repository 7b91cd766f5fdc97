package widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui2.PrimaryButton
import com.cysarex.R

/**
 * The button at the bottom of a merchant's screen that boosts its cashback to [boostValue].
 */
@Composable
fun BoostButton(
    boostValue: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PrimaryButton(
        text = stringResource(R.string.merchant_boost_button, boostValue),
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
    )
}
