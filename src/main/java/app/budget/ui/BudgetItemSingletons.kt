/*
 * Provides three stored lazy-list item lambdas that each add one vertical spacer:
 * Dimens.spacing16a for the first and third, Dimens.spacing32a for the second. Each public lambda
 * uses run to bring a private object into scope, then calls that object's renderItem extension on
 * the lambda's own LazyItemScope receiver.
 */
package app.budget.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import app.credit.products.Dimens

object BudgetItemSingletons {

    private object SpacerItemFirst {

        @Composable
        fun LazyItemScope.renderItem() {

            Spacer(
                modifier = Modifier
                    .height(Dimens.spacing16a)
            )

        }

    }

    /**
     * Meant as the content of a lazy-list item. Because it is a stored value, the same lambda
     * instance is reused on every use.
     */
    val firstSpacerItem: @Composable LazyItemScope.() -> Unit = {
        SpacerItemFirst.run { renderItem() }
    }

    private object SpacerItemSecond {

        @Composable
        fun LazyItemScope.renderItem() {

            Spacer(
                modifier = Modifier
                    .height(Dimens.spacing32a)
            )

        }

    }

    val secondSpacerItem: @Composable LazyItemScope.() -> Unit = {
        SpacerItemSecond.run { renderItem() }
    }

    private object SpacerItemThird {

        @Composable
        fun LazyItemScope.renderItem() {

            Spacer(
                modifier = Modifier
                    .height(Dimens.spacing16a)
            )

        }

    }

    /**
     * Has the same height as firstSpacerItem but is a separate lambda instance.
     */
    val thirdSpacerItem: @Composable LazyItemScope.() -> Unit = {
        SpacerItemThird.run { renderItem() }
    }

}
