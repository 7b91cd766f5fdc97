/*
 * Builds the home screen's top app bar on CenterTopAppBarScreen from one TopBarHomeData value and
 * a set of click callbacks. The title slot shows a title, an optional small icon and an uppercased
 * subtitle, and a tap anywhere in it calls onClickAmount. The other slots hold a settings button,
 * an optional pro-account toggle, a search button, and a trailing column with a QA-only shortcut
 * and an optional chat button with an unread badge. The screen body is forwarded unchanged with
 * the padding and brush that CenterTopAppBarScreen supplies. No state is held here, so what the
 * bar shows changes only when the caller passes new data.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import com.cysarex.R
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.ui2.CenterTopAppBarScreen
import app.ui2.CustomIcon
import app.ui2.ToggleIcon
import java.util.Locale
import app.home.NavIcons
import app.home.data.TopBarHomeData
import app.util.BuildFlavor

/**
 * Each callback is wired to one control: onClickMenu to the navigation settings button,
 * onClickMenuQA to the QA shortcut, onClickChat to the chat button, and onSwitchChange receives
 * the toggle's new value. The modifier parameter is applied only to the outer
 * CenterTopAppBarScreen, not to any inner element.
 */
@Composable
fun HomeTopBar(
    topBarHomeData: TopBarHomeData,
    onClickMenu: () -> Unit,
    onClickSearch: () -> Unit,
    onClickAmount: () -> Unit,
    onClickMenuQA: () -> Unit,
    onClickChat: () -> Unit,
    onSwitchChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (PaddingValues, Brush) -> Unit
) {
    // In the title slot, the Column's height is set to its children's intrinsic height, and the
    // click modifier goes on this Column. That way a tap on the title, the icon or the subtitle
    // reaches onClickAmount.
    CenterTopAppBarScreen(
        title = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .appClickable(onClickAmount)
            ) {
                // Title
                Text(
                    text = topBarHomeData.title,
                    style = AppTheme.typo.topBarTitle,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Copying the value to a local val lets the null check below narrow it to a
                    // non-null resource id for both icon calls.
                    val amountIcon = topBarHomeData.drawableRes
                    if (amountIcon != null) {
                        // isAnimate picks CustomIcon over a static painter Icon. Both get the same
                        // end padding, the same 12.dp size and the same light gray tint, so
                        // switching between them does not move the subtitle.
                        if (topBarHomeData.isAnimate) {
                            CustomIcon(
                                amountIcon,
                                Modifier
                                    .padding(end = Dimens.spacing4a)
                                    .size(12.dp),
                                Color.LightGray
                            )
                        } else {
                            Icon(
                                painter = painterResource(amountIcon),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = Dimens.spacing4a)
                                    .size(12.dp),
                                tint = Color.LightGray
                            )
                        }
                    }
                    // Subtitle
                    Text(
                        text = when {
                            // A null subtitle shows an empty string. A nonzero sizeSubtitlePlural
                            // is passed to the plural lookup as both the quantity and the format
                            // argument, so a count of 3 picks the form for 3 and inserts 3. A
                            // count of 0 falls through to the plain string, so the plural form for
                            // zero is never used. Uppercasing with Locale.ROOT keeps the result
                            // the same on every device locale.
                            topBarHomeData.subtitle == null -> ""
                            topBarHomeData.sizeSubtitlePlural != 0 -> pluralStringResource(
                                topBarHomeData.subtitle,
                                topBarHomeData.sizeSubtitlePlural,
                                topBarHomeData.sizeSubtitlePlural
                            )
                            else -> stringResource(topBarHomeData.subtitle)
                        }.uppercase(Locale.ROOT),
                        style = AppTheme.typo.topBarSubtitle,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(top = Dimens.spacing4a)
                            .fillMaxWidth()
                    )
                }
            }
        },
        modifier = modifier,
        navigationIcon = {
            // Menu
            IconButton(onClick = { onClickMenu() }) {
                // Settings icon with no content description, so accessibility services announce
                // the button without a label.
                Icon(
                    painter = painterResource(R.drawable.ic_settings_24dp),
                    contentDescription = null
                )
            }
        },
        actions = {
            //toogle
            if (topBarHomeData.hasAccountPro) {
                // Shown only when hasAccountPro is true. The displayed value comes from
                // isCheckedAccountPro, and each change is forwarded to onSwitchChange.
                ToggleIcon(
                    currentValue = topBarHomeData.isCheckedAccountPro,
                    onValueChanged = { onSwitchChange(it) }
                )
            }

            //icon serche
            IconButton(onClick = { onClickSearch() }) {
                NavIcons.searchIcon()
            }
        },
        actionsTrailing = {
            Column(
                verticalArrangement = Arrangement.spacedBy(Dimens.actionsSpacing),
                horizontalAlignment = Alignment.End
            ) {
                // Settings shortcut, only in QA builds
                if (BuildFlavor.isQa()) {
                    // Shortcut rendered only when BuildFlavor.isQa() is true. The shadow and
                    // background share one rounded shape so they line up. The click modifier comes
                    // before the padding, so the padded area is also tappable.
                    Box(
                        modifier = Modifier
                            .shadow(6.dp, RoundedCornerShape(60.dp))
                            .background(AppTheme.colors.actionButtonBackground, RoundedCornerShape(60.dp))
                            .appClickable { onClickMenuQA() }
                            .padding(Dimens.iconButtonPadding)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_settings_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(Dimens.iconSize),
                            tint = AppTheme.colors.actionContent
                        )
                    }
                }

                // The button is fixed at 56.dp. Its 60.dp corner radius is more than half its
                // size, so it draws as a circle.
                if (topBarHomeData.isShowChat) {
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .shadow(6.dp, RoundedCornerShape(60.dp))
                            .background(AppTheme.colors.chatButtonBackground, RoundedCornerShape(60.dp))
                            .appClickable { onClickChat() },
                        contentAlignment = Alignment.Center
                    ) {
                        BadgedBox(
                            badge = {
                                if (topBarHomeData.unreadCountMessage > 0) {
                                    // The badge appears only for a positive unread count; zero or
                                    // a negative value shows none. The offset moves it right and
                                    // up by spacing4a.
                                    Badge(
                                        modifier = Modifier.offset(Dimens.spacing4a, -Dimens.spacing4a),
                                        containerColor = AppTheme.colors.badgeBackground
                                    ) {
                                        // The count is shown in full with no cap, so 150 unread
                                        // messages shows "150".
                                        Text(
                                            text = topBarHomeData.unreadCountMessage.toString(),
                                            style = AppTheme.typo.badgeText,
                                            color = AppTheme.colors.actionContent
                                        )
                                    }
                                }
                            },
                            content = NavIcons.messagesIcon
                        )
                    }
                }
            }
        },
        content = { innerPadding, backgroundBrush -> content(innerPadding, backgroundBrush) }
    )
}
