/*
 * Makes a LinearLayoutManager that reports no support for predictive item animations, so
 * RecyclerView skips them.
 */
package com.cysarex.ui.analysis.recurring

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NoPredictiveAnimationLayoutManager(context: Context): LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
