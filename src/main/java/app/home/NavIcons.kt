/*
 * Supplies three ready-made composable lambdas for navigation icons, each drawing one drawable
 * through a private object. The profile and search icons share the same size and primary tint. The
 * messages icon uses a fixed 24 dp size and the secondary tint. It is typed as a BoxScope
 * extension, so it can only be invoked from inside a Box-like scope.
 */
package app.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R

object NavIcons {
    val profileIcon: @Composable () -> Unit = { ProfileIcon.renderIcon() }
    val searchIcon: @Composable () -> Unit = { SearchIcon.renderIcon() }

    /**
     * Wrapped in with(...) because renderBadgeIcon is a BoxScope extension declared inside the
     * object, and the lambda's BoxScope receiver supplies the scope.
     */
    val messagesIcon: @Composable BoxScope.() -> Unit = { with(MessagesBadgeIcon) { renderBadgeIcon() } }

    private object ProfileIcon {
        @Composable
        fun renderIcon() {
            Icon(
                painterResource(R.drawable.ic_profile_circle),
                null,
                Modifier.size(Dimens.spacing24b),
                AppTheme.colors.primary,
            )
        }
    }

    private object SearchIcon {
        @Composable
        fun renderIcon() {
            Icon(
                painterResource(R.drawable.ic_search),
                null,
                Modifier.size(Dimens.spacing24b),
                AppTheme.colors.primary,
            )
        }
    }

    private object MessagesBadgeIcon {
        @Composable
        fun BoxScope.renderBadgeIcon() {
            // A null content description means screen readers get no label for this icon.
            Icon(
                painterResource(R.drawable.ic_messages_2),
                null,
                Modifier.size(24.dp),
                AppTheme.colors.secondary,
            )
        }
    }
}
