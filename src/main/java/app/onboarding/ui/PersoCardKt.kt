/*
 * Builds the full-screen onboarding card for one hook card. A Box stacks decorative logos, a
 * background with an overlay and, for some objectives, an illustration, with a content column on
 * top. The card's firstObjective decides two things: whether the illustration appears, and which
 * content block is shown. That block is either a dedicated composable or a ProfileHeader filled
 * from the private lookup functions below. The single button reports an OnCTA event carrying the
 * card through onUiEvent.
 */
package app.onboarding.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.slottedTextButton
import app.credit.products.Dimens
import com.cysarex.onboarding.perso.OnBoardingPersoViewModel
import com.cysarex.onboarding.perso.PersoCardFactory.Card
import com.cysarex.onboarding.perso.PersoCardFactory.ObjectiveType
import app.resources.ids.StringIds
import resources.Icons

@SuppressLint("ComposeModifierMissing")
@Composable
fun PersoCard(
    card: Card.HookCard,
    onUiEvent: (OnBoardingPersoViewModel.Event) -> Unit
) {
    // Box draws children in declaration order, so each later child paints over earlier ones and
    // the content column ends up on top.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Icon(
            painter = painterResource(Icons.logo),
            contentDescription = "",
            tint = Color.Unspecified,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(89.dp)
        )

        // It is anchored at the bottom-left corner, then shifted 16dp left and 240dp up, so it can
        // extend past the Box's left edge.
        Icon(
            painter = painterResource(Icons.logo),
            contentDescription = "",
            tint = Color.Unspecified,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = (-16).dp, y = (-240).dp)
                .size(76.dp)
        )

        Image(
            painter = painterResource(Icons.background),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
        )

        // It uses the same alignment, width and scaling as the background, so the overlay lines up
        // over it.
        Image(
            painter = painterResource(Icons.backgroundOverlay),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
        )

        // Illustration only for the analyze, manage-accounts and saving objectives
        if (card.firstObjective == ObjectiveType.ANALYZE ||
            card.firstObjective == ObjectiveType.MANAGE_ACCOUNTS ||
            card.firstObjective == ObjectiveType.OPTIMIZE_SAVING
        ) {
            // The negative x offset pushes it 30dp past the left edge, and the vertical offset
            // comes from the shared Dimens value.
            Icon(
                painter = painterResource(Icons.objectiveIllustration),
                contentDescription = "",
                tint = Color.Unspecified,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = (-30).dp, y = Dimens.illustrationOffset)
                    .size(143.dp)
            )
        }

        //Content
        Column (
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 96dp gap is taller than the 89dp top-end logo, so the content starts below it.
            Spacer(Modifier.height(96.dp))
            // CASHBACK, BANK_OFFERS, OPTIMIZE_BILLS and CREDIT get dedicated blocks. Every other
            // value, including ANALYZE, MANAGE_ACCOUNTS and OPTIMIZE_SAVING, falls to
            // ProfileHeader.
            when (card.firstObjective) {
                ObjectiveType.CASHBACK -> ProfileInfoContent(Modifier.fillMaxWidth())

                ObjectiveType.BANK_OFFERS -> BankOffersContent(Modifier.fillMaxWidth())

                ObjectiveType.OPTIMIZE_BILLS -> OptimizeBillsContent(Modifier.fillMaxWidth())

                ObjectiveType.CREDIT -> ProfileActionsContent(Modifier.fillMaxWidth())

                else -> ProfileHeader(
                    title = labelRes(card.firstObjective)?.let { stringResource(it) },
                    subtitle = stringResource(titleRes(card.firstObjective)),
                    userName = stringResource(subtitleRes(card.firstObjective)),
                    userRole = stringResource(iconRes(card.firstObjective)),
                    avatarRes = badgeRes(card.firstObjective),
                    modifier = Modifier.fillMaxWidth()
                )
            }


            // The weighted spacer takes all leftover height, which leaves SpaceBetween nothing to
            // distribute and pushes the button down. The 144dp bottom padding then lifts it off
            // the bottom edge.
            Spacer(Modifier.weight(1f))
            // The whole card travels in the event, so the handler receives the card that was
            // tapped.
            slottedTextButton(
                text = stringResource(StringIds.perso),
                onClick = { onUiEvent(OnBoardingPersoViewModel.Event.OnCTA(card)) },
                modifier = Modifier.padding(bottom = 144.dp)
            )
        }
    }
}

/**
 * Only OPTIMIZE_SAVING yields a label. For ANALYZE this returns null, so ProfileHeader receives a
 * null title.
 */
private fun labelRes(type: ObjectiveType): Int? = when (type) {
    ObjectiveType.OPTIMIZE_SAVING -> StringIds.optimizeSaving
    else -> null
}

/**
 * For example, OPTIMIZE_SAVING matches neither named case, so it gets otherBadge here and the
 * other-prefixed ids from the lookups below.
 */
private fun badgeRes(type: ObjectiveType): Int = when (type) {
    ObjectiveType.ANALYZE            -> Icons.analyzeBadge
    ObjectiveType.MANAGE_ACCOUNTS    -> Icons.manageAccountsBadge
    else                             -> Icons.otherBadge
}

/**
 * Like the other non-null lookups, an else branch covers every remaining ObjectiveType, so
 * stringResource always receives an id.
 */
private fun iconRes(type: ObjectiveType): Int = when (type) {
    ObjectiveType.ANALYZE            -> StringIds.analyzeIcon
    ObjectiveType.MANAGE_ACCOUNTS    -> StringIds.manageIcon
    else                             -> StringIds.otherIcon
}

private fun subtitleRes(type: ObjectiveType): Int = when (type) {
    ObjectiveType.ANALYZE            -> StringIds.analyzeSubtitle
    ObjectiveType.MANAGE_ACCOUNTS    -> StringIds.manageSubtitle
    else                             -> StringIds.otherSubtitle
}

private fun titleRes(type: ObjectiveType): Int = when (type) {
    ObjectiveType.ANALYZE            -> StringIds.analyzeTitle
    ObjectiveType.MANAGE_ACCOUNTS    -> StringIds.manageTitle
    else                             -> StringIds.otherTitle
}
