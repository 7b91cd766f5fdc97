package com.cysarex.cashback.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A `LinearLayoutManager` which *always* opts out of predictive item animations.
 *
 * This is a drop in replacement for `LinearLayoutManager`.
 */
internal class NonPredictiveLayoutManager(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Returning false makes RecyclerView skip the pre-layout pass for item animations, even when
     * the adapter uses stable ids.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
