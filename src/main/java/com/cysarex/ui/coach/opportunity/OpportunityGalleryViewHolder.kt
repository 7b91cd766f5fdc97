/*
 * Recycler view holder for the gallery row. It binds two buttons by id and forwards each tap to
 * the listener: the main button calls onGalleryClick and the underlined charter button calls
 * onChartGalleryClick.
 */
package com.cysarex.ui.coach.opportunity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.bindView as bindViewHolderView
import com.cysarex.R
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextButtonUnderline

class OpportunityGalleryViewHolder(view: View, private val listener: GalleryListener) : RecyclerView.ViewHolder(view) {

    private val galleryButton by bindViewHolderView<BkButton>(R.id.opportunity_gallery_button)
    private val galleryButtonCharter by bindViewHolderView<BkTextButtonUnderline>(R.id.opportunity_gallery_button_charter)

    /**
     * Listeners are attached once, when the holder is created, so rebinding the holder to another
     * position does not add them again.
     */
    init {
        galleryButton.setOnClickListener(this::handleGalleryClick)
        galleryButtonCharter.setOnClickListener(this::handleChartGalleryClick)
    }

    private fun handleGalleryClick(view: View?) {
        listener.onGalleryClick()
    }

    private fun handleChartGalleryClick(view: View?) {
        listener.onChartGalleryClick()
    }

    interface GalleryListener {
        fun onGalleryClick()
        fun onChartGalleryClick()
    }


}
