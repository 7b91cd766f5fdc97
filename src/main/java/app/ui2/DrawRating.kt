/*
 * Draws a row of count star icons on a rounded background of backgroundColor at 10% alpha, all
 * tinted starColor with localized descriptions. Stars up to the rating's whole part are full, the
 * star at ceil(rating) shows the fraction as a quarter, half or three-quarter star, and the rest
 * are empty.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ids.DrawableRes
import app.res.styles.TextRes
import kotlin.math.ceil

@Composable
fun drawRating(rating: Float, count: Int, starColor: Color,backgroundColor:Color,modifier: Modifier = Modifier) {
    // All five painters are resolved on every composition, whatever the rating, and each branch
    // below picks one.
    val emptyStar = painterResource(id = DrawableRes.starEmpty)
    val quarterStar = painterResource(id = DrawableRes.starQuarter)
    val halfStar = painterResource(id = DrawableRes.starHalf)
    val threeQuarterStar = painterResource(id = DrawableRes.starThreeQuarters)
    val fullStar = painterResource(id = DrawableRes.starFull)
    val ratingRounded = rating
    // fractional part of the rating in percent, picks the partial star
    val ratingFrct = (((ratingRounded % 1) * 100).toInt())
    // Modifier.then puts the caller's modifier outside the background and 4dp padding, so caller
    // sizing wraps the tinted box.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .then(modifier)
            .background(backgroundColor.copy(alpha = 0.1f), shape = RoundedCornerShape(5.dp))
            .padding(4.dp)
        
    ) {
        // A count of zero or less gives an empty range, leaving only the background.
        for (i in 1..count) {
            // Branches are tried in order and the ranges share ends, so a fraction of exactly 25
            // gives a quarter star and exactly 50 a half star; for 2.5, stars 1 and 2 are full and
            // star 3 gets fraction 50, so it is a half star, while 2.75 would give a three-quarter
            // star.
            when {
                // Checked first, so a whole rating such as 3.0 fills star 3, and star 4 fails
                // every ceil test and falls to empty.
                ratingRounded >= i -> {
                    Icon(
                        painter = fullStar,
                        contentDescription = stringResource(id = TextRes.starFullDescription),
                        tint = starColor,
                        
                    )
                }

                (ceil(ratingRounded).toInt() == i) && (ratingFrct in 25 downTo -1) -> {
                    Icon(
                        painter = quarterStar,
                        contentDescription = stringResource(id = TextRes.starQuarterDescription),
                        tint = starColor,
                        
                    )
                }

                (ceil(ratingRounded).toInt() == i) && (ratingFrct in 50 downTo 25) -> {
                    Icon(
                        painter = halfStar,
                        contentDescription = stringResource(id = TextRes.starHalfDescription),
                        tint = starColor,
                        
                    )
                }

                (ceil(ratingRounded).toInt() == i) && (ratingFrct in 99 downTo 50) -> {
                    Icon(
                        painter = threeQuarterStar,
                        contentDescription = stringResource(id = TextRes.starThreeQuartersDescription),
                        tint = starColor,
                        
                    )
                }

                else -> {
                    // Covers stars past ceil(rating).
                    Icon(
                        painter = emptyStar,
                        contentDescription = stringResource(id = TextRes.starEmptyDescription),
                        tint = starColor,
                        
                    )
                }
            }

            // Gaps follow only stars 1 to 4, so none trails a fifth star and any star past the
            // fifth sits flush.
            if (i in 1..4) {
                Spacer(
                    modifier = Modifier

                        .width(4.dp)

                )
            }
        }
    }
}
