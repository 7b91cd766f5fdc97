/*
 * Renders one article as a tappable row: a square image loaded from the article's image URL, next
 * to a column with the title and a calendar icon followed by the article's date. Tapping the row
 * calls openArticle, which passes the article's funnel URL to the launcher the caller supplies.
 * The caller registers that launcher, so it also receives the Int result. The date is parsed and
 * formatted again on every composition.
 */
package app.ui2

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import com.cysarex.data.entity.Article
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ArticleItem(
    article: Article,
    articleWebViewContract: ManagedActivityResultLauncher<String, Int>,
    modifier: Modifier = Modifier
) {
    // The row fills the available width, with side and bottom padding. A tap anywhere the imported
    // clickable modifier covers opens the article.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = Dimens.spacing16a, end = Dimens.spacing16a, bottom = Dimens.itemBottomPadding)
            .clickable(onClick = { openArticle(articleWebViewContract, article) }),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing4a)
    ) {
        // The image is fixed at 111dp square. ContentScale.Crop fills that square and cuts off
        // whatever overflows. The shadow uses the same rounded-corner shape, so it follows the
        // image's corners.
        GlideImage(
            model = article.imageUrl,
            contentDescription = article.title,
            modifier = Modifier
                .width(111.dp)
                .height(111.dp)
                .shadow(
                    elevation = Dimens.imageElevation,
                    shape = RoundedCornerShape(Dimens.imageCornerRadius),
                    spotColor = AppTheme.colors.shadow
                ),
            contentScale = ContentScale.Crop
        )
        Column {
            // The title width is fixed at 216dp, and the title may use at most four lines. Longer
            // titles end in an ellipsis instead of pushing the date row down further.
            Text(
                text = article.title,
                modifier = Modifier
                    .width(216.dp)
                    .padding(start = Dimens.spacing16a),
                color = AppTheme.colors.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = AppTheme.typo.subtitle
            )
            Row(
                modifier = Modifier.padding(start = Dimens.spacing16a, top = Dimens.spacing4a),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_calendar),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )
                // The article date comes as yyyy-MM-dd and is shown in a longer form
                val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // Parsing uses Locale.US, so the input reads the same on every device. Display
                // uses the device's default locale, so the month name appears as a short name in
                // the user's language.
                val displayDateFormat: DateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                // parse throws ParseException when article.date does not start with the yyyy-MM-dd
                // pattern, and that exception aborts the composition. SimpleDateFormat is lenient
                // by default, so an out-of-range day or month rolls over into the next valid date
                // instead of failing.
                val articleDate = dateFormat.parse(article.date)
                Text(
                    text = displayDateFormat.format(articleDate),
                    modifier = Modifier.padding(start = Dimens.spacing4a),
                    color = AppTheme.colors.secondary,
                    style = AppTheme.typo.subtle10
                )
            }
        }
    }
}

/**
 * The launch call only starts the activity. Its Int result goes to the callback given where the
 * launcher was registered, not back to this function.
 */
private fun openArticle(
    articleWebViewContract: ManagedActivityResultLauncher<String, Int>,
    article: Article
) {
    articleWebViewContract.launch(article.funnelUrl)
}
