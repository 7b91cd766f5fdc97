/*
 * Draws the accounts area of the home screen: a sync banner, an empty state, a loading
 * placeholder, add and edit buttons, and the list of institution cards with their accounts. None
 * of these composables keeps state of its own; every value comes in as a parameter and every user
 * action goes back out through a callback, mostly carrying an id as a Long. HomeEmptyContent picks
 * an icon, title and message for the current tab and then shows either EmptyStateContent or
 * InstitutionsNotSynced, depending on whether any institutions are still unsynced. AccountHomeList
 * builds one card per ItemAccountHome from AccountHomeContent, an optional ActionRow, one
 * AccountItemRow per account with an optional BalanceSummary, and an optional AccountHomeRow
 * footer.
 */
package app.home

import accountsync.ui.AccountSyncCard
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickableItem
import app.credit.products.dashedBorder
import app.res.styles.BkCard
import app.res.styles.AccountTabsView.TabFilter
import app.home.data.ItemAccountHome
import app.ui2.AnimatedImage
import app.ui2.BkDivider
import app.ui2.IconLabel
import app.ui2.Pastil
import app.ui2.contentButton
import app.ui2.iconTextButton
import app.components.StatusChip
import app.ui2.linkButton
import com.cysarex.R
import com.cysarex.data.entity.AccountWithBank
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.valentinilk.shimmer.shimmer

/**
 * Wraps AccountSyncCard and only chooses the banner message for the active tab. The checkings tab
 * gets an empty string rather than a resource. onAccountSync is passed through as onRemoveClicked
 * and may be null. The when has no else branch, so a new TabFilter value will not compile until it
 * is handled here.
 */
@Composable
fun AccountsSection(
    accountList: List<AccountWithBank>,
    tabHome: TabFilter,
    onSyncClicked: (AccountWithBank) -> Unit,
    modifier: Modifier = Modifier,
    onAccountSync: ((AccountWithBank) -> Unit)? = null
){
    AccountSyncCard(
        accountList = accountList,
        message = when(tabHome){
            TabFilter.ALL -> stringResource(R.string.accounts_message_tab_all_sync)
            TabFilter.CHECKINGS -> ""
            TabFilter.SAVINGS -> stringResource(R.string.accounts_message_tab_saving_sync)
            TabFilter.LOANS -> stringResource(R.string.accounts_message_tab_loan_sync)
        },
        onSyncClicked = onSyncClicked,
        modifier = modifier,
        onRemoveClicked = onAccountSync
    )
}

/**
 * Holds the actions for the empty state when no institution is waiting to sync. The add-bank
 * button always appears. The credit button appears only when the conditions on its branch are met.
 * IntrinsicSize.Max makes the column as wide as its widest child, so the credit button's
 * fillMaxWidth stretches it to line up with the other button instead of the full screen.
 */
@Composable
private fun EmptyStateContent(
    tabHome: TabFilter,
    showCredit: Boolean,
    onAddBank: () -> Unit,
    onClickCredit: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Center
    ) {
        contentButton(
            onClick = { onAddBank() }
        ) {
            Text(text = stringResource(R.string.add_bank))
        }
        // Both conditions are required: on any other tab, or when showCredit is false, only the
        // add-bank button is shown.
        if(tabHome == TabFilter.LOANS && showCredit){
            iconTextButton(
                text = stringResource(R.string.home_empty_state_cta_loan),
                onClick = { onClickCredit() },
                modifier = Modifier
                    .padding(top = Dimens.spacingS)
                    .fillMaxWidth(),
                borderColor = AppTheme.colors.primary,
                containerColor = Color.Transparent,
                textStyle = AppTheme.typography.titleSmall
            )
        }
    }
}

/**
 * Used in place of EmptyStateContent when some institutions are not fully synced. It shows the
 * add-bank button, then a count of those institutions next to a row of their overlapping logos.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun InstitutionsNotSynced(
    accountNotSyncCompletely: List<AccountWithBank>,
    onAddBank: () -> Unit,
    modifier: Modifier = Modifier
){
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        contentButton(
            onClick = { onAddBank() }
        ) {
            Text(text = stringResource(R.string.add_bank))
        }
        Row(
            modifier = Modifier.padding(top = Dimens.spacingL),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The list size is passed twice: once to choose the plural form and once to fill the
            // number into the text.
            Text(
                text = pluralStringResource(R.plurals.home_empty_state_institution_detected, accountNotSyncCompletely.size, accountNotSyncCompletely.size),
                modifier =  Modifier.padding(end = 6.dp),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodyMedium
            )
            // The width grows by 16 dp per institution on top of a 16 dp base; with 3 institutions
            // the box is 16 + 3 × 16 = 64 dp wide. The logos themselves step right by
            // Dimens.spacingM times the index.
            Box(
                modifier = Modifier.width(16.dp + (accountNotSyncCompletely.size * 16).dp)
            ) {
                // Logos overlap: each one is shifted right and drawn below the previous one
                accountNotSyncCompletely.forEachIndexed {index, account ->
                    BkCard(
                        modifier = Modifier
                            .zIndex(-index.toFloat())
                            .offset(x = Dimens.spacingM * index.toFloat())
                    ) {
                        // If the bank or its logoUrl is null, the model falls back to an empty
                        // string instead of null.
                        GlideImage(
                            model = account.bank?.logoUrl ?: "",
                            contentDescription = null,
                            modifier = Modifier
                                .padding(6.dp)
                                .size(Dimens.iconSize)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Fills the space where accounts would appear when the current tab has none to show. It resolves
 * the tab-specific content first, then draws a fixed-height dashed frame around the title, the
 * message, and one of two action blocks.
 */
@Composable
fun HomeEmptyContent(
    tabHome: TabFilter,
    showCredit: Boolean,
    accountNotSyncCompletely: List<AccountWithBank>,
    onAddBank: () -> Unit,
    onClickCredit: () -> Unit,
    modifier: Modifier = Modifier
) {
    // dashedBorder is given pixel values, so the corner radius and the 2 dp stroke are converted
    // with the current density before use.
    val cornerRadiusPx = with(LocalDensity.current) { Dimens.cornerRadius.toPx() }
    val strokeWidthPx = with(LocalDensity.current) { 2.dp.toPx() }
    // The loans tab has no illustration. Its null result is what suppresses the header image
    // further down.
    val iconTab = when(tabHome){
        TabFilter.ALL -> painterResource(R.drawable.ic_tab_home_all)
        TabFilter.CHECKINGS -> painterResource(R.drawable.ic_tab_home_checking)
        TabFilter.SAVINGS -> painterResource(R.drawable.ic_tab_home_saving)
        TabFilter.LOANS -> null
    }
    val title = when(tabHome){
        TabFilter.ALL -> stringResource(R.string.home_empty_state_all)
        TabFilter.CHECKINGS -> stringResource(R.string.home_empty_state_checking)
        TabFilter.SAVINGS -> stringResource(R.string.home_empty_state_saving)
        TabFilter.LOANS -> stringResource(R.string.home_empty_state_loan)
    }
    // Every tab except loans shares the same message resource.
    val message = when(tabHome){
        TabFilter.ALL -> stringResource(R.string.home_empty_state_message)
        TabFilter.CHECKINGS -> stringResource(R.string.home_empty_state_message)
        TabFilter.SAVINGS -> stringResource(R.string.home_empty_state_message)
        TabFilter.LOANS -> stringResource(R.string.home_empty_state_message_loan)
    }
    // The column is fixed at 200 dp high with centered content, so taller content is not given
    // more room. The float array holds the dash and gap lengths passed to dashedBorder.
    Column(
        modifier = modifier
            .height(200.dp)
            .dashedBorder(strokeWidthPx, cornerRadiusPx, AppTheme.colors.textSecondary, floatArrayOf(16.0f, 12.0f))
            .padding(vertical = Dimens.spacingL),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The illustration appears only when the tab has one and no institution is pending. So
        // loans never shows it, and a pending institution replaces it on every tab.
        if(iconTab != null && accountNotSyncCompletely.isEmpty()) {
            Box(modifier = Modifier.padding(bottom = 12.dp)) {
                // Color.Unspecified leaves the drawable's own colors untouched; the icon is drawn
                // at a fixed 180 × 24 dp.
                Icon(
                    painter = iconTab,
                    contentDescription = null,
                    modifier = Modifier
                        .height(24.dp)
                        .width(180.dp),
                    tint = Color.Unspecified
                )
                // Fades both edges of the illustration into the background
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    AppTheme.colors.background,
                                    AppTheme.colors.background.copy(alpha = 0.0f),
                                    AppTheme.colors.background.copy(alpha = 0.0f),
                                    AppTheme.colors.background
                                )
                            )
                        )
                )
            }
        }
        Text(
            text = title,
            modifier = Modifier.padding(bottom = Dimens.spacingXs),
            style = AppTheme.typography.titleLarge
        )
        Text(
            text = message,
            modifier = Modifier.padding(bottom = 12.dp),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.bodySmall
        )
        // An empty pending list shows the tab-specific actions. Otherwise the pending-institution
        // summary is shown and the tab and credit arguments are not used.
        if(accountNotSyncCompletely.isEmpty()){
            EmptyStateContent(
                tabHome,
                showCredit,
                onAddBank,
                onClickCredit,
                Modifier.width(IntrinsicSize.Max)
            )
        }else {
            InstitutionsNotSynced(accountNotSyncCompletely = accountNotSyncCompletely, onAddBank = onAddBank)
        }
    }
}

/**
 * Footer of an institution card: a divider, then an optional message and an optional link with an
 * arrow that runs onClick. AccountHomeList calls it only when at least one of the two texts is
 * non-null, so the divider never appears with nothing under it.
 */
@Composable
private fun AccountHomeRow(
    itemAccountHome: ItemAccountHome,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
    ) {
        BkDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.spacingM)
        )
        itemAccountHome.messageBottomText?.let {
            Text(
                text = it,
                modifier = Modifier.padding(bottom = Dimens.spacingS),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.bodySmall
            )
        }
        itemAccountHome.ctaBottomText?.let {
            linkButton(
                text = it,
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                icon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null
                    )
                },
                textStyle = AppTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Chooses the small image at the start of an institution header, in order of precedence. A refresh
 * in progress shows the animated loading image. A pastilType other than ITEM_NOT_REFRESH shows the
 * plug icon. Everything else, including ITEM_NOT_REFRESH, shows the bank logo.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun AccountLogo(
    itemAccountHome: ItemAccountHome,
    modifier: Modifier = Modifier
){
    when {
        itemAccountHome.isRefreshing -> {
            AnimatedImage(
                R.drawable.loading_dot_wave,
                modifier,
                Color.Unspecified
            )
        }
        // ITEM_NOT_REFRESH is excluded here because AccountHomeContent already marks that case
        // with its own bolt-slash icon.
        itemAccountHome.pastilType != null && itemAccountHome.pastilType != ItemAccountHome.PastilType.ITEM_NOT_REFRESH -> {
            Icon(
                painter = painterResource(R.drawable.icons_ui_light_plug),
                contentDescription = null,
                modifier = modifier,
                tint = Color.Unspecified
            )
        }
        else -> {
            // A null bankIconUrl falls back to an empty model string.
            GlideImage(
                model = itemAccountHome.bankIconUrl ?: "",
                contentDescription = null,
                modifier = modifier
            )
        }
    }
}

/**
 * Header row of an institution card: a 12 dp logo, the uppercased bank name, an optional status
 * marker, and the refresh date. Only the name has weight 1f, so the other items keep their natural
 * width and a long name is cut to one line with an ellipsis.
 */
@Composable
fun AccountHomeContent(
    itemAccountHome: ItemAccountHome,
    modifier: Modifier = Modifier
){
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
       AccountLogo(
           itemAccountHome = itemAccountHome,
           modifier = Modifier.size(12.dp)
       )
       // A null bankName becomes an empty string before uppercasing, so the row keeps its layout.
       Text(
           text = itemAccountHome.bankName.orEmpty().uppercase(),
           modifier = Modifier
               .weight(1f)
               .padding(horizontal = Dimens.spacingS),
           overflow = TextOverflow.Ellipsis,
           maxLines = 1,
           style = AppTheme.typography.bodySmall
       )
        // Three outcomes: no marker for null, a bolt-slash icon for ITEM_NOT_REFRESH, and a
        // colored 8 dp dot for every other type. Because null is handled first, the else branch
        // reads colorRes without a null check.
        when(itemAccountHome.pastilType){
            null -> {}
            ItemAccountHome.PastilType.ITEM_NOT_REFRESH -> {
                Icon(
                    painter = painterResource(R.drawable.ic_bolt_slash),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = Dimens.spacingXs)
                        .size(14.dp),
                    tint = AppTheme.colors.textPrimary
                )
            }
            else -> {
                Pastil(
                    8.dp,
                    colorResource(itemAccountHome.pastilType.colorRes),
                    Modifier.padding(end = Dimens.spacingXs)
                )
            }
        }
        // Both the text and its color come from the item; the color is a resource id resolved
        // here.
        Text(
            text = itemAccountHome.refreshDate,
            color = colorResource(itemAccountHome.refreshDateColor),
            style = AppTheme.typography.labelMedium
        )
    }
}
/**
 * One account line: the name takes the remaining width and is ellipsized. After it come an
 * optional disconnect chip and the formatted amount. Each text color comes from a resource id on
 * the account.
 */
@Composable
private fun AccountItemRow(
    account : ItemAccountHome.Account,
    modifier: Modifier = Modifier,
){
    Row(
        modifier = modifier
    ) {
        Text(
            text = account.name,
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.spacingS),
            color = colorResource(account.nameColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.bodyMedium
        )
        // The disconnect chip sits between the name and the amount only for accounts with
        // isAccountApp2appSca set.
        if(account.isAccountApp2appSca){
            StatusChip(
                color = AppTheme.colors.textSecondary,
                text = stringResource(R.string.home_status_disconnect),
                modifier = Modifier.padding(end = Dimens.spacingS),
                icon = painterResource(R.drawable.ic_bolt_slash),
                textStyle = AppTheme.typography.bodySmall,
                iconSize = Dimens.iconSmall,
                spacing = Dimens.textSpacing,
            )
        }
        Text(
            text = account.formattedAmount,
            color = colorResource(account.amountColor),
            style = AppTheme.typography.bodyLarge
        )
    }
}

/**
 * Renders every institution as its own card, spaced by Dimens.spacingM. Clicks on the error row
 * and on the footer link report the institution id. Clicks on an account row report that account's
 * id. The end-of-month line reports no id at all.
 */
@Composable
fun AccountHomeList(
    itemAccountHomeList: List<ItemAccountHome>,
    onErrorAccountClicked: (Long) -> Unit,
    onAccountClicked: (Long) -> Unit,
    onAmountEndOfMonthClicked: () -> Unit,
    onAccountSync: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingM)
    ) {
        // Without a primaryColor, the card uses the theme background at 20 percent alpha;
        // otherwise the color resource is resolved.
        itemAccountHomeList.forEach { itemAccountHome ->
            val cardColor = if (itemAccountHome.primaryColor == null) {
                AppTheme.colors.background.copy(alpha = 0.2f)
            } else {
                colorResource(itemAccountHome.primaryColor)
            }
            BkCard(
                backgroundColor = cardColor
            ) {
                Column(
                    modifier = Modifier.padding(top = Dimens.spacingM)
                ) {
                    AccountHomeContent(
                        itemAccountHome = itemAccountHome,
                        modifier = Modifier.padding(horizontal = Dimens.spacingM)
                    )
                    // The error row, and the divider under it, appear only when errorMessage is
                    // not empty.
                    if (itemAccountHome.errorMessage.isNotEmpty()) {
                        ActionRow(
                            message = itemAccountHome.errorMessage,
                            modifier = Modifier
                                .clickableItem(onClick = { onErrorAccountClicked(itemAccountHome.id) })
                                .padding(Dimens.spacingM)
                        )
                        BkDivider(modifier = Modifier.fillMaxWidth())
                    }
                    // A divider goes between accounts but not before the first, so an institution
                    // with 3 accounts gets 2 dividers.
                    itemAccountHome.accountList.forEachIndexed { index, account ->
                        if (index != 0) {
                            BkDivider(modifier = Modifier.fillMaxWidth())
                        }
                        AccountItemRow(
                            account = account,
                            modifier = Modifier
                                .clickableItem(onClick = { onAccountClicked(account.id) })
                                .padding(Dimens.spacingM)
                        )
                        // The end-of-month line appears only for accounts with a non-null
                        // amountEndOfMonth. It has its own bottom padding because the account row
                        // above already used its padding.
                        account.amountEndOfMonth?.let {
                            BalanceSummary(
                                amountString = it,
                                modifier = Modifier
                                    .clickableItem(onClick = onAmountEndOfMonthClicked)
                                    .padding(horizontal = Dimens.spacingM)
                                    .padding(bottom = Dimens.spacingM)
                            )
                        }
                    }
                }
                // The footer is added only when there is a message or a call to action to show;
                // its link calls onAccountSync with the institution id.
                if (itemAccountHome.messageBottomText != null || itemAccountHome.ctaBottomText != null) {
                    AccountHomeRow(
                        itemAccountHome,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Dimens.spacingM)
                            .padding(bottom = Dimens.spacingM),
                        { onAccountSync(itemAccountHome.id) }
                    )
                }
            }
        }
    }
}

/**
 * Loading state: three blank cards, 12 dp apart, with the shimmer applied to the whole column so
 * they animate together.
 */
@Composable
fun AccountsLoadingPlaceholder(
    modifier: Modifier = Modifier
){
    Column(
        modifier = modifier.shimmer(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        placeholderRow()
        placeholderRow()
        placeholderRow()
    }
}

/**
 * Tappable error line inside an institution card. The message takes the remaining width, with an
 * arrow at the end. The click handler and padding come from the caller's modifier.
 */
@Composable
private fun ActionRow(
    message: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.spacingM),
            text = message,
            style = AppTheme.typography.bodyMedium
        )
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize),
            tint = AppTheme.colors.icon
        )
    }
}

/**
 * The spacer fills the width but has no height, so any height the placeholder has comes from
 * BkCard itself.
 */
@Composable
private fun placeholderRow(
    modifier: Modifier = Modifier
) {
    BkCard(
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.fillMaxWidth())
    }
}

/**
 * Label and value for the expected end-of-month balance. The amount arrives already formatted as a
 * string, and both texts use the secondary text color.
 */
@Composable
private fun BalanceSummary(
    amountString: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.budgets_balance_at_end_of_month),
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.spacingS),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.bodySmall
        )
        Text(
            text = amountString,
            modifier = Modifier,
            color = AppTheme.colors.textSecondary
        )
    }
}

/**
 * Two buttons of equal width, add and edit, separated by Dimens.spacingS. Each simply calls its
 * callback with no arguments.
 */
@Composable
fun AddEditBankButtons(
    onAddBank: () -> Unit,
    onEditBank: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS)
    ) {
        iconTextButton(
            text = stringResource(R.string.add_bank),
            onClick = { onAddBank() },
            modifier = Modifier.weight(1f),
            containerColor = Color.Transparent,
            textStyle = AppTheme.typography.labelLarge,
            leadingIcon = painterResource(R.drawable.icons_ui_light_add),
            iconTint = AppTheme.colors.icon,
            iconSize = Dimens.iconSize
        )
        iconTextButton(
            text = stringResource(R.string.edit_item),
            onClick = { onEditBank() },
            modifier = Modifier.weight(1f),
            containerColor = Color.Transparent,
            textStyle = AppTheme.typography.labelLarge,
            leadingIcon = painterResource(R.drawable.icons_ui_light_edit),
            iconTint = AppTheme.colors.icon,
            iconSize = Dimens.iconSize
        )
    }
}
