/*
 * Content block for an animated-visibility scope that draws a TransferFooter padded above and at
 * both sides, and on click asks the fragment's navigator to open home for the fragment's activity.
 */
package home

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.credit.products.Dimens
import app.home.TransferFooter
import androidx.compose.animation.AnimatedVisibilityScope

internal class ActivityActionLambda(private val fragment: HomeFragment) :
    Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int
    ) {
        // The activity is fetched only when the footer is clicked, so requireActivity throws if
        // the fragment has been detached by then.
        TransferFooter(
            modifier = Modifier
                .padding(top = Dimens.spacing24a)
                .padding(horizontal = Dimens.spacing16a),
            onClick = {
                fragment.navigator.openHome(fragment.requireActivity())
            }
        )
    }

}
