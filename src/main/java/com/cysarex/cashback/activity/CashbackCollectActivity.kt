/*
 * Shows a bottom sheet of cashback reward transactions from the view model and returns their
 * summed cashback to the caller when the button is tapped. onCreate first replaces the default
 * tracking with the launch extra, turning "tab" into "home", and only then sets content, so
 * renderSheet's one-time tracking send reads the final value. renderSheet collects the transaction
 * list and shows the first four through renderRewardItem. Any rest goes to renderRewardsList. The
 * button calls finishWithAmount. Dismissing the sheet only finishes, with no result set, so the
 * caller gets the default cancelled result.
 */
package com.cysarex.cashback.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cysarex.cashback.viewmodel.CashbackCollectViewModel
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.date.BkDateTime
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.ui2.PrimaryButton
import app.ui2.BkSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.credit.products.AppTheme
import app.credit.products.Dimens
import kotlin.math.abs

class CashbackCollectActivity : ComponentActivity() {
    companion object {
        /**
         * Stores tracking under the key that onCreate reads back. A null tracking leaves the extra
         * empty, so the screen keeps its default tracking with from = "home".
         */
        fun createIntent(context: Context,tracking: TrackingInfo?): Intent {
            val intent = Intent(context, CashbackCollectActivity::class.java)
            intent.putExtra("extra:tracking", tracking)
            return intent
        }
    }

    /**
     * Koin supplies this view model, scoped to the activity. The same instance goes to renderSheet
     * and is also used directly by renderRewardItem for formatAmount.
     */
    private val vm: CashbackCollectViewModel by viewModel()

    // Returns the summed cashback to the caller and closes the screen
    private fun finishWithAmount(rewards: List<RewardsTransaction>) {
        // abs is applied to the sum, not to each item. For example, -1.5 and -2.25 sum to -3.75
        // and are returned as "3.75". String.format uses the default locale, so the decimal
        // separator can be a comma.
        val totalCashback = rewards.sumOf { it.cashback.value.toDouble() }
        val amountResult = String.format("%.2f", abs(totalCashback))
        val resultIntent = Intent().apply {
            putExtra("amount_value", amountResult) // string formatted to 2 decimal places
        }
        // This is the only place RESULT_OK is set. Every other way of closing leaves the result
        // cancelled.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @SuppressLint("ComposeUnstableReceiver", "DefaultLocale")
    @Composable
    fun renderSheet(onDismiss: () -> Unit, viewModel: CashbackCollectViewModel, modifier: Modifier = Modifier) {
        // Skipping the partial state makes the sheet open straight to full height.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
        // Each emission of the transaction flow recomposes the sheet, so the list, summary and
        // total always come from the same snapshot.
        val data by viewModel.transactions.collectAsState()

        // The Unit key runs this once when the sheet enters composition, not on every
        // recomposition. It reads the tracking field, so onCreate must set that field before
        // setContent.
        LaunchedEffect(Unit) {
            viewModel.sendTrackingInfo(tracking)
        }

        BkSheet(sheetState, { onDismiss() }) {
            Column(
                modifier = modifier
                    .background(AppTheme.colors.backgroundPrimary)
                    .padding(horizontal = Dimens.horizontalSpacing, vertical = Dimens.verticalSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.cashback_collect_title),
                    modifier = Modifier.padding(bottom = Dimens.spacingSmall),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.heading
                )
                Text(
                    text = stringResource(R.string.cashback_collect_subtitle),
                    modifier = Modifier.padding(bottom = 36.dp),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.caption
                )

                // show at most 4 items, the rest are summarized below
                data.take(4).forEach {
                    renderRewardItem(it)
                }

                // With six transactions, items 0 to 3 are shown in full above and items 4 and 5 go
                // to the summary. With four or fewer, no summary is shown, which also guarantees
                // the summary never gets an empty list.
                if (data.size > 4) {
                    renderRewardsList(data.drop(4))
                }

                // The total covers every transaction, including those only summarized, not just
                // the four shown.
                val totalCashback = data.sumOf { it.cashback.value.toDouble() }
                // The click lambda captures the list from this composition, so the returned amount
                // is for the list currently on screen.
                PrimaryButton(
                    stringResource(R.string.cashback_collect_button, String.format("%.2f", abs(totalCashback))),
                    { finishWithAmount(data) },
                    Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.verticalSpacing, bottom = Dimens.horizontalSpacing),
                    textStyle = AppTheme.typography.button
                )
            }
        }
    }

    @Composable
    fun renderRewardsList(rewards: List<RewardsTransaction>, modifier: Modifier = Modifier) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacingMedium)
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .background(AppTheme.colors.backgroundSecondary),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.cashback_collect_more, rewards.size.toString()),
                modifier = Modifier.padding(
                    start = Dimens.spacingMedium,
                    top = Dimens.spacingMedium,
                    bottom = Dimens.spacingSmall
                ),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title
            )
            // Two rewards give "A, B". More than two give "A, B..." with only the first two names.
            // One gives "A...". first() needs a non-empty list, which the size check in
            // renderSheet ensures.
            val reward = if (rewards.size == 2) {
                rewards[0].merchantName + ", " + rewards[1].merchantName
            } else if (rewards.size > 2) {
                rewards[0].merchantName + ", " + rewards[1].merchantName + "..."
            } else {
                rewards.first().merchantName + "..."
            }
            Text(
                text = reward,
                modifier = Modifier.padding(start = Dimens.spacingMedium, bottom = Dimens.spacingMedium),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.caption
            )
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun renderRewardItem(item: RewardsTransaction, modifier: Modifier = Modifier) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.spacingMedium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A fixed 48dp tile in a 15dp rounded shape holds the 30dp logo. Shadow and clip
                // use the same shape so the shadow follows the rounded corners.
                Box(
                    modifier = Modifier
                        .requiredSize(48.dp)
                        .shadow(
                            elevation = 8.dp,
                            shape = RoundedCornerShape(15.dp),
                            ambientColor = AppTheme.colors.textSecondary,
                            spotColor = AppTheme.colors.textSecondary
                        )
                        .clip(RoundedCornerShape(15.dp))
                        .background(AppTheme.colors.backgroundPrimary),
                    contentAlignment = Alignment.Center
                ) {
                    // contentDescription is null, so accessibility services treat the logo as
                    // decorative.
                    GlideImage(
                        model = item.merchantLogo,
                        contentDescription = null,
                        modifier = Modifier.size(30.dp)
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the name only the width left after the cashback text. A
                        // long name is cut to one ellipsized line and never pushes the amount off
                        // the row.
                        Text(
                            text = item.merchantName,
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = Dimens.spacingMedium),
                            color = AppTheme.colors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.body
                        )
                        // The cashback is shown as its stringValue with "+" prefixed.
                        Text(
                            text = "+" + item.cashback.stringValue,
                            color = AppTheme.colors.textPositive,
                            style = AppTheme.typography.highlight
                        )
                    }
                    Row(
                        modifier = Modifier.padding(top = Dimens.spacingSmall),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Uses the activity's vm field rather than the renderSheet parameter. In
                        // this activity both are the same instance.
                        Text(
                            text = vm.formatAmount(item.amount),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.caption
                        )
                        // Separator between the purchase amount and the purchase date.
                        Text(
                            text = " \u2022 ",
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.caption
                        )
                        // The purchase date string is parsed by BkDateTime and reformatted with
                        // the pattern given here.
                        Text(
                            text = BkDateTime(item.purchaseDateStr).toString("dd/MM/YYYY"),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.caption
                        )
                    }
                }
            }
        }
    }

    /**
     * Default used when no tracking extra is present. onCreate may replace it before composition,
     * and renderSheet's LaunchedEffect reads it.
     */
    private var tracking = TrackingInfo(from = "home")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copies the incoming tracking and changes only from. For example, from = "tab" with
        // medium = "m" becomes from = "home" with medium = "m", and any other from value is kept
        // as is.
        intent.getParcelableExtra<TrackingInfo>("extra:tracking")?.let {
            tracking = TrackingInfo(
                from = if (it.from == "tab") "home" else it.from,
                medium = it.medium,
                content = it.content,
                source = it.source,
                vertical = it.vertical,
                type = it.type
            )
        }

        // Runs after tracking is resolved. Dismissing calls finish() without setResult, so only
        // the button path returns an amount.
        setContent {
            renderSheet(onDismiss = { finish() }, viewModel = vm)
        }
    }
}
