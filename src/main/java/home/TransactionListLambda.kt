/*
 * Shows the current article list in an ArticlesSection with top spacing, ignoring the scope,
 * composer and int arguments.
 */
package home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.credit.products.Dimens
import app.home.ArticlesSection
import com.cysarex.data.entity.Article
import androidx.compose.animation.AnimatedVisibilityScope

internal class TransactionListLambda(private val articles: State<List<Article>>    ) :
    Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int
    ) {
        // The list is read from the State on every invoke, and this section is given no click
        // handlers.
        ArticlesSection(
            modifier = Modifier.padding(top = Dimens.spacing24a),
            value = articles.value
        )
    }

}
