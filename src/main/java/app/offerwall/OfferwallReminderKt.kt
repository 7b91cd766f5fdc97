/*
 * Draws a full-screen reminder offer. The screen has a gradient header with a close button, a
 * rating badge, a title and a link to all features. Below that is a card with a three-step
 * timeline, and its last step names a date 31 days from today. FreeTrialReminder and a "later"
 * text button sit at the bottom of the screen. OfferwallReminderContent holds no state of its own:
 * each tap is passed to a caller-supplied lambda, and the price strings go unchanged to
 * FreeTrialReminder. The private composables below only build pieces of this layout, and
 * formatReminderDate supplies the localized date text for ReminderCard.
 */
package app.offerwall

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.os.ConfigurationCompat
import app.res.styles.BkCard
import app.compose.FreeTrialReminder
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.ThemeGradients
import com.cysarex.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Every callback defaults to an empty lambda, so any action the caller leaves unset does nothing
 * when tapped. cguAmount, cguAmountMonthly and subscribeText are not read here; they are only
 * handed to FreeTrialReminder.
 */
@Composable
fun OfferwallReminderContent(
    cguAmount: String,
    cguAmountMonthly: String,
    subscribeText: String,
    modifier: Modifier = Modifier,
    onAllFeaturesClick: () -> Unit = { },
    onBottomButtonClick: () -> Unit = { },
    onSubscribeClick: () -> Unit = { },
    onCloseClick: () -> Unit = { }
) {
    // systemBarsPadding comes before background in the chain, so the background color is drawn
    // only inside the system-bar insets, not behind the bars.
    Box(
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(AppTheme.colors.background)
    ) {
        // Box draws its children in order, so this fixed 460dp gradient is painted first and lies
        // behind the Column. Its height does not follow the height of the content over it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(460.dp)
                .background(brush = ThemeGradients().billing)
        )

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The top padding is the sum of two spacing tokens, which leaves room above the close
            // button and rating row.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.SpacingXXL, top = Dimens.SpacingXXXL + Dimens.SpacingXXL, end = Dimens.SpacingXXL),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // SpaceBetween puts the close button at the start edge and RatingRow at the end
                // edge, with any free width between them.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // indication = null turns off the press ripple. remember keeps the same
                    // MutableInteractionSource across recompositions, so a new one is not created
                    // on each pass.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(AppTheme.colors.background.copy(alpha = 0.14f))
                            .padding(Dimens.SpacingXS)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onCloseClick() }
                            )
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = stringResource(id = R.string.cd_close),
                            modifier = Modifier.size(20.dp),
                            tint = Color.White
                        )
                    }
                    RatingRow()
                }
                Spacer(modifier = Modifier.height(Dimens.SpacingXXL))
                // lineHeight in em scales with the headline font size, so lines are spaced at 1.25
                // times the text size whatever size the theme sets.
                Text(
                    text = stringResource(id = R.string.offerwall_reminder_title),
                    color = Color.White,
                    lineHeight = 1.25.em,
                    style = AppTheme.typography.headline
                )
                Spacer(modifier = Modifier.height(Dimens.SpacingXXL))
                // Pill-shaped link to the full feature list
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(100.dp))
                        .border(
                            BorderStroke(1.dp, AppTheme.colors.background.copy(alpha = 0.4f)),
                            RoundedCornerShape(100.dp)
                        )
                        .padding(horizontal = Dimens.SpacingXXL, vertical = 12.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onAllFeaturesClick() }
                        ),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
                ) {
                    Text(
                        text = stringResource(id = R.string.offerwall_reminder_all_features),
                        color = AppTheme.colors.background,
                        style = AppTheme.typography.body.copy(fontSize = 14.sp)
                    )
                }
                Spacer(modifier = Modifier.height(Dimens.SpacingXL))
                // ReminderCard takes no parameters. Its strings and date are resolved inside it.
                ReminderCard()
            }

            // weight(1f) pushes FreeTrialReminder and the "later" button to the bottom of the
            // screen, leaving the content above them at the top.
            Spacer(modifier = Modifier.weight(1f))

            // The subscribe tap inside FreeTrialReminder goes straight to onSubscribeClick,
            // unwrapped.
            FreeTrialReminder(cguAmount, cguAmountMonthly, subscribeText, onClick = onSubscribeClick)

            Column(
                modifier = Modifier.padding(horizontal = Dimens.SpacingXXL),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This "later" button reports through onBottomButtonClick, which is separate from
                // onCloseClick even though both may dismiss the screen.
                TextButton(onClick = { onBottomButtonClick() }, modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(id = R.string.offerwall_reminder_later),
                        color = AppTheme.colors.textSecondary
                    )
                }
                // Leaves a gap between the "later" button and the bottom inset.
                Spacer(modifier = Modifier.height(Dimens.SpacingXL))
            }
        }
    }
}

/**
 * Shows a fixed rating badge: four full stars and a half star, with the score and count text under
 * them, all between two laurel images. Nothing here is passed in; the score and count come only
 * from string resources.
 */
@Composable
private fun RatingRow(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This laurel and the one at the end of the row use the same drawable, size, alpha and
        // tint, and differ only in their rotation angle.
        Image(
            painter = painterResource(id = R.drawable.visuals_laurel_branch),
            contentDescription = null,
            modifier = Modifier.size(33.dp).rotate(131.35f),
            alpha = 0.3f,
            colorFilter = ColorFilter.tint(AppTheme.colors.background)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.Start)) {
                // Draws exactly four full stars. The fifth position is filled by the layered half
                // star below.
                repeat(4) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_star),
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(AppTheme.colors.rating)
                    )
                }
                // Last star is a half star drawn over a faded full star
                Box {
                    // This faded full star is drawn first, and the half star is drawn over it.
                    // Swapping the two Images would hide the half star under the faded outline.
                    Image(
                        painter = painterResource(id = R.drawable.ic_star),
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(AppTheme.colors.background.copy(alpha = 0.3f))
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_half_star),
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(AppTheme.colors.rating)
                    )
                }
            }
            // A single Text with two spans lets the score and the count share one line with
            // different weights.
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = AppTheme.colors.background, fontSize = 12.sp, fontWeight = FontWeight.Bold)) {
                        append(stringResource(id = R.string.offerwall_reminder_rating_score))
                        // The space is added inside the bold span, so it takes the bold style, and
                        // it keeps the score and count from running together.
                        append(" ")
                    }
                    withStyle(SpanStyle(color = AppTheme.colors.background, fontSize = 12.sp, fontWeight = FontWeight.Normal)) {
                        append(stringResource(id = R.string.offerwall_reminder_rating_count))
                    }
                }
            )
        }
        Spacer(modifier = Modifier.width(6.dp))
        Image(
            painter = painterResource(id = R.drawable.visuals_laurel_branch),
            contentDescription = null,
            modifier = Modifier.size(33.dp).rotate(318.65f),
            alpha = 0.3f,
            colorFilter = ColorFilter.tint(AppTheme.colors.background)
        )
    }
}

@Composable
private fun ReminderCard() {
    // The configuration is read outside remember so that the composition local is accessed in
    // composable scope. Its locale is then used inside the remember block.
    val configuration = LocalConfiguration.current
    // Date shown in the last reminder step, 31 days from today
    val reminderDate = remember {
        // plusDays handles month and year rollover. A date near the end of a month moves into the
        // next month, or the next year, with no special case.
        val date = LocalDate.now().plusDays(31)
        // ConfigurationCompat.getLocales(...)[0] gives null when the locale list is empty. In that
        // case the French locale is used, so the date is formatted day-first.
        val locale = ConfigurationCompat.getLocales(configuration)[0] ?: Locale.FRANCE
        // remember has no keys, so the date and locale are fixed when ReminderCard first enters
        // composition. They are not recomputed on recomposition while the card stays composed,
        // even if the day or the locale changes.
        formatReminderDate(date, locale)
    }
    BkCard {
        Row(
            modifier = Modifier.fillMaxWidth().padding(Dimens.SpacingXL),
            horizontalArrangement = Arrangement.spacedBy(Dimens.SpacingXL, Alignment.Start),
            verticalAlignment = Alignment.Top
        ) {
            ReminderTimeline()
            // The 6dp top padding and the 30dp gap between steps position each step's text next to
            // one of the three icons in ReminderTimeline. The timeline places those icons at fixed
            // offsets rather than measuring the steps.
            Column(
                modifier = Modifier.padding(top = 6.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                ReminderStep(
                    title = stringResource(id = R.string.offerwall_reminder_today_title),
                    description = stringResource(id = R.string.offerwall_reminder_today_description)
                )
                ReminderStep(
                    title = stringResource(id = R.string.offerwall_reminder_25_days_title),
                    description = stringResource(id = R.string.offerwall_reminder_25_days_description)
                )
                // reminderDate fills the format argument of the 31-day description, so the string
                // resource must contain a placeholder for it.
                ReminderStep(
                    title = stringResource(id = R.string.offerwall_reminder_31_days_title),
                    description = stringResource(id = R.string.offerwall_reminder_31_days_description, reminderDate)
                )
            }
        }
    }
}

/**
 * Shows one timeline step as a one-line title over a description. Text that does not fit is cut
 * with an ellipsis.
 */
@Composable
private fun ReminderStep(title: String, description: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(3.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.subtitle.copy(fontSize = 16.sp)
        )
        // minLines and maxLines are both 2, so the description always takes two lines' height. A
        // short text does not shrink the step, and a long one does not grow it, which keeps the
        // fixed icon offsets in ReminderTimeline lined up with the steps.
        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2,
            style = AppTheme.typography.body.copy(fontSize = 14.sp)
        )
    }
}

/**
 * Draws a vertical track, 22dp wide and 250dp tall, with a filled segment at the top and three
 * icons at hard-coded vertical offsets. It does not know the step heights, so the spacing in
 * ReminderCard has to be changed together with these offsets.
 */
@Composable
private fun ReminderTimeline() {
    Box(modifier = Modifier.width(22.dp).height(250.dp)) {
        // Faint full-height track made from the primary color at 10% alpha. It is drawn first, so
        // the filled segment and the icons lie on top of it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(100.dp))
                .background(AppTheme.colors.primary.copy(alpha = 0.1f))
        )
        // The 60dp filled segment covers only the top icon at offset 4dp. The icons at 92dp and
        // 178dp sit on the faint track.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .align(Alignment.TopCenter)
                .clip(RoundedCornerShape(100.dp))
                .background(AppTheme.colors.primary)
        )
        // This icon is tinted with the background color because it sits on the solid primary
        // segment. The two icons below it are tinted primary because they sit on the faint track.
        Image(
            painter = painterResource(id = R.drawable.ic_frequency_lock),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopCenter).offset(y = 4.dp).size(18.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.background)
        )
        // Top-centered and moved down 92dp, this icon lines up with the second step.
        Image(
            painter = painterResource(id = R.drawable.icons_ui_bold_notif),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopCenter).offset(y = 92.dp).size(18.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.primary)
        )
        // Moved down 178dp, this icon lines up with the third step.
        Image(
            painter = painterResource(id = R.drawable.ic_star),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopCenter).offset(y = 178.dp).size(18.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.primary)
        )
    }
}

/**
 * Locale.language is compared only with "fr", so any French locale, whatever its country, gets the
 * day number before the full month name. Every other language gets the month name first. No year
 * is shown, and month names come from the passed locale.
 */
private fun formatReminderDate(date: LocalDate, locale: Locale): String =
    date.format(DateTimeFormatter.ofPattern(if (locale.language == "fr") "d MMMM" else "MMMM d", locale))
