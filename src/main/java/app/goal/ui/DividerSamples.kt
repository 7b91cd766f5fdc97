/*
 * Supplies three lazy-list gap items that each draw a Spacer of the shared spacing24a height, so
 * all three look the same. Each Gap object holds a LazyItemScope extension, and its val wraps that
 * in a composable lambda for a lazy list item slot.
 */
package app.goal.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.spacing24a

object DividerSamples {
    object Gap1 {
        @Composable
        fun LazyItemScope.Content() {
            Spacer(modifier = Modifier.height(height = spacing24a))
        }
    }

    object Gap2 {
        @Composable
        fun LazyItemScope.Content() {
            Spacer(modifier = Modifier.height(height = spacing24a))
        }
    }

    object Gap3 {
        @Composable
        fun LazyItemScope.Content() {
            Spacer(modifier = Modifier.height(height = spacing24a))
        }
    }

    /**
     * run makes Gap1 the receiver, so its member extension Content resolves against this lambda's
     * LazyItemScope.
     */
    val gap1Item: @Composable LazyItemScope.() -> Unit = {
        Gap1.run { Content() }
    }

    val gap2Item: @Composable LazyItemScope.() -> Unit = {
        Gap2.run { Content() }
    }

    val gap3Item: @Composable LazyItemScope.() -> Unit = {
        Gap3.run { Content() }
    }
}
