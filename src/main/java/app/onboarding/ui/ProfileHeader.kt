/*
 * Shows a left-aligned header column with an optional title, a required subtitle, a fixed gap and
 * then the user row drawn by drawUserHeader. Each parameter goes straight to one child, and the
 * function keeps no state, so it recomposes only from the values it is given.
 */
package app.onboarding.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.drawUserHeader

@Composable
fun ProfileHeader(
    title: String?,
    subtitle: String,
    userName: String,
    userRole: String,
    avatarRes: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When title is null, no label row is emitted at all. The subtitle then becomes the first
        // row, and no empty space is kept for the missing title.
        title?.let {
            Text(
                text = it,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.labelLarge)
        }
        // This fully qualified name is the same material Text that is imported, so it draws the
        // same way as the title Text above.
        androidx.compose.material.Text(
            text = subtitle,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.titleMedium

        )


        Spacer(
            modifier = Modifier.height(Dimens.spacing24a)
        )

        // fillMaxWidth makes the user row span the whole column instead of wrapping its content.
        // avatarRes is passed on unchanged as the avatar Int.
        drawUserHeader(
            userName = userName,
            userRole = userRole,
            avatar = avatarRes,
            modifier = Modifier.fillMaxWidth()

        )
    }

}
