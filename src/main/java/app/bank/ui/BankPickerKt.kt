/*
 * Draws a bank comparison panel: the selected bank's score as a number plus a five-cell fill bar,
 * and its ranking plus a horizontally scrolling strip of bank tiles. BankSelectionSection hosts
 * BankPicker, measures it through onSizeChanged, and uses that size for a translucent overlay. The
 * overlay appears when the selected bank lacks a score and ranking. BankPicker passes the score to
 * ProgressIndicator for each bar cell and each bank to BankItem. Selection is decided everywhere
 * by ranking equality, so banks sharing a ranking, including two null rankings, all count as
 * selected.
 */
package app.bank.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.calnetor.di.IconIds
import app.resources.ids.StringIds
import com.cysarex.data.entity.Bank
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * The caller's modifier is applied before the background and padding, so alignment set by the
 * parent positions the whole rounded, full-width label.
 */
@Composable
fun BankTitle(modifier: Modifier = Modifier) =
    Text(
        stringResource(StringIds.overlayTitle),
        Modifier
            .then(modifier)
            .background(AppTheme.colors.surface(), RoundedCornerShape(Dimens.spacing5))
            .fillMaxWidth()
            .padding(Dimens.spacing8a),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body(),
    )

@Composable
fun BankPicker(bankList: List<Bank>, bankSelected: Bank) {
    val listState = rememberLazyListState()

    // Keyed on Unit, so it runs only when BankPicker enters composition; a later change of
    // bankSelected does not scroll again. The index is the first bank with the same ranking, or 0
    // when none matches. For example, rankings [5, 7, 9] with 9 selected give index 2.
    LaunchedEffect(Unit) {
        val index =
            bankList.indexOfFirst { it.ranking == bankSelected.ranking }.takeIf { it != -1 }
                ?: 0
        listState.animateScrollToItem(index)
    }
    // A null score falls back to the fixed 3.2, which then drives both the number and the bar.
    val score = bankSelected.score ?: 3.2f
    Row {
        Column(Modifier.weight(1f)) {
            Row(Modifier.padding(16.dp)) {
                Text(
                    String.format("%.1f", score),
                    color = AppTheme.colors.textPrimary(),
                    style = AppTheme.typography.value(),
                )
                Text(
                    stringResource(StringIds.scoreLabel),
                    Modifier
                        .padding(start = 2.dp)
                        .align(Alignment.Bottom),
                    color = AppTheme.colors.textSecondary(),
                    style = AppTheme.typography.caption(),
                )
            }
            // This row always holds five cells and uses its own list state, separate from the bank
            // strip's state that the effect above scrolls.
            LazyRow(
                modifier =
                    Modifier
                        .padding(start = Dimens.spacing16a, top = Dimens.spacing16a),
                state = rememberLazyListState(),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                items(5) { index ->
                    ProgressIndicator(index, score)
                }
            }
        }
        Divider(
            Modifier
                .fillMaxHeight()
                .width(1.dp),
            color = AppTheme.colors.surface(),
        )
        Column(Modifier.weight(1f)) {
            Row(Modifier.padding(16.dp)) {
                // A null ranking is shown as 11 here.
                Text(
                    (bankSelected.ranking ?: 11).toString(),
                    color = AppTheme.colors.textPrimary(),
                    style = AppTheme.typography.value(),
                )
                Text(
                    stringResource(StringIds.rankingLabel),
                    Modifier.padding(start = 2.dp),
                    color = AppTheme.colors.textSecondary(),
                    style = AppTheme.typography.caption(),
                )
            }
            LazyRow(
                modifier =
                    Modifier
                        .padding(start = Dimens.spacing16a),
                state = listState,
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing8a),
            ) {
                items(bankList) { bank ->
                    BankItem(bank = bank, bankSelected = bankSelected)
                }
            }
        }
    }
}

@Composable
fun ProgressIndicator(
    index: Int,
    score: Float,
) {
    // Cell index i stands for the value i + 1. progressAdjusted is how far that value exceeds the
    // score, and it is 0 when the score reaches or passes it. With score 3.2, cells 0 to 2 give 0,
    // cell 3 gives 0.8 and cell 4 gives 1.8.
    val progress = (index + 1f)
    val progressAdjusted =
        if (progress < score) {
            0f
        } else {
            progress - score
        }

    // The two boxes have the same size. The surface-coloured cell comes first and the accent cell
    // is composed after it with the same zIndex, so the accent cell draws on top and only its
    // clipped part covers the base.
    Box {
        Box(
            Modifier
                .zIndex(1f)
                .width(24.dp)
                .height(32.dp)
                .background(AppTheme.colors.surface(), RoundedCornerShape(Dimens.spacing5))
                .padding(horizontal = 6.dp, vertical = Dimens.spacing8a),
        ) {
            Icon(
                painter = painterResource(IconIds.progressIcon),
                contentDescription = stringResource(StringIds.progressIconDescription),
                modifier = Modifier.align(Alignment.Center),
                tint = AppTheme.colors.textSecondary(),
            )
        }
        // drawWithContent comes before background and padding in the chain, so drawContent covers
        // the accent background and the icon. If it were moved after the background, the full
        // accent box would show regardless of the score.
        Box(
            Modifier
                .width(24.dp)
                .height(32.dp)
                .drawWithContent {
                    // The visible width is the share of the cell that the score covers. In the 3.2
                    // example, cell 3 keeps 1 - 0.8 = 0.2 of its width. Cell 4 gets 1 - 1.8 =
                    // -0.8, a right edge left of the origin, so nothing of the accent layer shows.
                    val width = size.width / 1f * (1 - progressAdjusted)
                    val height = size.height

                    clipRect(
                        left = 0f,
                        top = 0f,
                        right = width,
                        bottom = height,
                    ) {
                        this@drawWithContent.drawContent()
                    }
                }
                .zIndex(1f)
                .background(AppTheme.colors.accent(), RoundedCornerShape(Dimens.spacing5))
                .padding(horizontal = 6.dp, vertical = Dimens.spacing8a),
        ) {
            Icon(
                painter = painterResource(IconIds.progressIcon),
                contentDescription = stringResource(StringIds.progressIconDescription),
                modifier = Modifier.align(Alignment.Center),
                tint = AppTheme.colors.background(),
            )
        }
    }
}

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun BankSelectionSection(
    modifier: Modifier = Modifier,
    bankList: List<Bank>,
    bankSelected: Bank,
) {
    // The size starts at zero, so the overlay has no area until the picker's first size report.
    // Each report writes new state and recomposes the overlay at the picker's size.
    var sizeInDp by remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    Column(modifier) {
        Text(
            stringResource(StringIds.sectionTitle),
            color = AppTheme.colors.textPrimary(),
            style = AppTheme.typography.title(),
        )
        Box {
            Box(
                Modifier
                    .fillMaxWidth()
                    .zIndex(0f)
                    .onSizeChanged { sizeInPixel: IntSize ->
                        sizeInDp =
                            DpSize(
                                with(density) {
                                    // onSizeChanged reports pixels, while Modifier.size takes dp,
                                    // so both sides are converted with the current density.
                                    sizeInPixel.width.toDp()
                                },
                                with(density) {
                                    sizeInPixel.height.toDp()
                                },
                            )
                    },
            ) {
                BankPicker(bankList, bankSelected)
            }

            // Overlay covering the picker when the selected bank has no score and ranking.
            if (bankSelected.hasScoreAndRanking
                    .not()
            ) {
                // The overlay has zIndex 1 against the picker's 0, so it draws over the picker,
                // which stays composed underneath. At alpha 0.9 the picker remains faintly
                // visible.
                Box(
                    modifier =
                        Modifier
                            .zIndex(1f)
                            .size(sizeInDp)
                            .background(AppTheme.colors.background().copy(alpha = 0.9f)),
                ) {
                    BankTitle(Modifier.align(Alignment.Center))
                }
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BankItem(
    modifier: Modifier = Modifier,
    bank: Bank,
    bankSelected: Bank,
) {
    // Whether this tile is selected is decided by ranking alone, as in the scroll-target lookup in
    // BankPicker.
    val selected = bank.ranking == bankSelected.ranking
    // A selected tile gets a border and the background colour. Others get the surface colour, so
    // the chosen bank stands out in the strip.
    val itemModifier =
        if (selected) {
            modifier
                .border(1.dp, AppTheme.colors.textSecondary(), RoundedCornerShape(Dimens.spacing5))
                .background(AppTheme.colors.background(), RoundedCornerShape(Dimens.spacing5))
        } else {
            modifier.background(AppTheme.colors.surface(), RoundedCornerShape(Dimens.spacing5))
        }
    Column(
        itemModifier
            .padding(horizontal = 12.dp, vertical = Dimens.spacing8a)
            .then(modifier),
    ) {
        GlideImage(
            model = bank.logoUrl,
            contentDescription = bank.name,
            modifier =
                Modifier
                    .padding(bottom = 2.dp)
                    .width(Dimens.fontSize28.value.dp)
                    .height(Dimens.fontSize28.value.dp),
            contentScale = ContentScale.Crop,
        )
        // Selected tiles use the primary text colour and the emphasis style, and the others use
        // the secondary colour and the label style.
        val textColor =
            if (selected) {
                AppTheme.colors.textPrimary()
            } else {
                AppTheme.colors.textSecondary()
            }
        val textStyle =
            if (selected) {
                AppTheme.typography.emphasis()
            } else {
                AppTheme.typography.label()
            }
        Text(
            (bank.ranking ?: 0).toString(),
            Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            color = textColor,
            style = textStyle,
        )
    }
}
