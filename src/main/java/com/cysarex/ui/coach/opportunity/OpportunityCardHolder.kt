/*
 * Binds one opportunity to a reused list card and reports taps to an OpportunityListener. bind
 * first fills the header that every status shares: a Lottie animation or Glide image, the category
 * background color, the title, an optional subtitle and the new badge. It then calls the branch
 * for the status, which makes exactly one of the data, analysis, info and done sections visible
 * through setVisibilities. Because the holder is reused, each branch overwrites what it owns, and
 * click listeners are set last so they capture the current opportunity.
 */
package com.cysarex.ui.coach.opportunity

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.util.bindView
import com.airbnb.lottie.LottieAnimationView
import com.cysarex.R
import com.cysarex.data.entity.Opportunity
import com.cysarex.data.entity.OpportunityDataField as OpportunityDataField2
import com.cysarex.data.entity.OpportunityImage
import com.cysarex.data.entity.OpportunityImageWithLottie
import com.cysarex.data.entity.OpportunityQuestion
import com.cysarex.data.entity.OpportunityStatus
import com.cysarex.data.entity.OpportunityUnavailable
import com.cysarex.data.entity.OpportunityUserStatus
import com.cysarex.data.entity.OpportunityWithLottie
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkEmojiTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView

class OpportunityCardHolder(private val root: View, private val listener: OpportunityListener) :
    RecyclerView.ViewHolder(root) {

    /**
     * onOpportunityClicked is sent from the card, the data button and the info call-to-action;
     * onOptionClicked is sent only from the option button.
     */
    interface OpportunityListener {
        fun onOpportunityClicked(opportunity: Opportunity)
        fun onOptionClicked(opportunity: Opportunity)
    }

    private val cardView    : MaterialCardView  by bindView(R.id.opp_card)

    private val badgeNew    : ImageView         by bindView(R.id.opp_badge_new)
    private val optionButton: ImageButton       by bindView(R.id.opp_card_option)

    private val headerContainer : RelativeLayout       by bindView(R.id.opp_card_header_container)
    private val headerProgress  : ProgressBar          by bindView(R.id.opp_card_header_progress)
    private val headerLottie    : LottieAnimationView  by bindView(R.id.opp_card_header_lottie)
    private val headerImage     : ImageView            by bindView(R.id.opp_card_header_img)

    private val titleView       : BkEmojiTextView   by bindView(R.id.opp_card_title)
    private val subtitleView    : BkEmojiTextView   by bindView(R.id.opp_card_subtitle)

    private val dataContainer       : LinearLayout      by bindView(R.id.group_data)
    private val dataButton          : BkButton          by bindView(R.id.opp_button_data)

    private val infoTitle   : BkEmojiTextView   by bindView(R.id.opp_card_info_title)
    private val infoSubtitle: BkEmojiTextView   by bindView(R.id.opp_card_info_subtitle)
    private val infoCta     : BkButton          by bindView(R.id.opp_card_info_cta)
    private val doneText    : BkEmojiTextView   by bindView(R.id.opp_card_done_text)

    private val analyseGroup: Group by bindView(R.id.group_analyse)
    private val infoGroup   : Group by bindView(R.id.group_info)
    private val doneGroup   : Group by bindView(R.id.group_done)

    private fun hideProgress() {
        headerProgress.visibility = View.GONE
    }

    private fun showProgress() {
        headerProgress.visibility = View.VISIBLE
    }

    /**
     * Shows the header spinner and drops the previous drawable, so a reused card does not show an
     * earlier image while the new one loads. GIFs are cached on disk as their source data, and
     * other images as the decoded resource.
     */
    private fun loadImage(image: OpportunityImage) {
        showProgress()
        headerImage.setImageDrawable(null)
        val cacheStrategy =
            if (image.isGif) DiskCacheStrategy.DATA else DiskCacheStrategy.RESOURCE
        val options = RequestOptions.diskCacheStrategyOf(cacheStrategy)
        // The request is cleared when headerImage detaches from its window and restarted when it
        // is reattached, through clearOnDetach at the end of the chain.
        Glide.with(itemView.context)
            .load(image.url)
            .listener(object : RequestListener<Drawable> {
                // Both callbacks only hide the spinner and return false, so Glide still delivers
                // the drawable, or the error, to headerImage itself.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    hideProgress()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    hideProgress()
                    return false
                }
            })
            .apply(options)
            .into(headerImage)
            .clearOnDetach()
    }

    /**
     * The JSON string is also passed as the cache key, so binding the same animation again reuses
     * the parsed composition. No spinner is shown on this path.
     */
    private fun playLottie(media: OpportunityImageWithLottie) {
        headerLottie.clearAnimation()
        headerLottie.setAnimationFromJson(media.lottieJson, media.lottieJson)
        headerLottie.playAnimation()
    }

    /**
     * The data value drives both the rows container and its button. Callers pass View.VISIBLE for
     * exactly one section and View.GONE for the rest.
     */
    private fun setVisibilities(data: Int, analyse: Int, info: Int, done: Int) {
        dataContainer.visibility    = data
        dataButton.visibility       = data
        analyseGroup.visibility     = analyse
        infoGroup.visibility        = info
        doneGroup.visibility        = done
    }

    private fun showInAnalysis() {
        setVisibilities(data = View.GONE, analyse = View.VISIBLE, info = View.GONE, done = View.GONE)
    }

    private fun renderAvailable(opportunities: List<OpportunityDataField2>?, backgroundColorHex: String) {
        // Rows from an earlier bind are removed first; otherwise they would pile up each time the
        // holder is reused.
        dataContainer.removeAllViews()
        // Visibilities are set before the loop, so a null or empty steps list still shows the
        // data section. Items are shown by ascending ordinal.
        setVisibilities(data = View.VISIBLE, analyse = View.GONE, info = View.GONE, done = View.GONE)
        opportunities?.sortedWith(DataItemComparator())?.forEach { data ->
            setVisibilities(data = View.VISIBLE, analyse = View.GONE, info = View.GONE, done = View.GONE)

            // The row is inflated with no parent, so layout_ attributes on its root are not
            // applied, and addView then gives it the container's default layout params.
            val dataView    = LayoutInflater.from(root.context).inflate(R.layout.opportunity_item_data, null)
            val value       = dataView.findViewById<TextView>(R.id.opp_card_data_value)
            val label       = dataView.findViewById<BkEmojiTextView>(R.id.opp_card_data_label)
            val icon        = dataView.findViewById<ImageView>(R.id.opp_card_data_icon)

            // A null value or label leaves the row's inflated default text. The row is newly
            // inflated, so nothing from an earlier bind can remain.
            data.value?.also {
                value?.text = it
            }

            data.label?.also {
                label?.text = it
            }

            // The icon is loaded only when a URL is present, with no spinner and no listener.
            data.imageUrl?.also { url ->
                icon?.let { Glide.with(it.context).load(url).into(it) }
            }
            dataContainer.addView(dataView)
        }
    }
        
    /**
     * Orders fields by ordinal through compareValues. sortedWith is stable, so ordinals 2, 1, 2
     * give the 1 first and then the two 2s in their list order.
     */
    private class DataItemComparator : Comparator<OpportunityDataField2> {
        override fun compare(o1: OpportunityDataField2, o2: OpportunityDataField2): Int {
            return compareValues(o1.ordinal, o2.ordinal)
        }
    }

    private fun bindOpportunity(opportunity: OpportunityWithLottie) {
        bindMedia(opportunity.category)

        // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else, which ends bind before the status section is
        // set.
        headerContainer.setBackgroundColor(Color.parseColor(opportunity.category.backgroundColor))

        titleView.text = opportunity.title

        // A null subtitle becomes an empty string, and empty text hides the view, so a card
        // without a subtitle does not keep the line's space.
        subtitleView.text = opportunity.subtitle ?: ""
        subtitleView.visibility = if (subtitleView.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The badge shows only for NEW. Every other user status hides it, which also clears a
        // badge left by a previous bind.
        badgeNew.visibility = if (opportunity.userStatus == OpportunityUserStatus.NEW) View.VISIBLE else View.GONE
    }

    /**
     * isJson picks between the Lottie view and the image view and hides the other, so a reused
     * card never shows both.
     */
    private fun bindMedia(media: OpportunityImageWithLottie) {
        if (media.isJson) {
            headerImage.visibility = View.GONE
            headerLottie.visibility = View.VISIBLE
            playLottie(media)
        } else {
            headerImage.visibility = View.VISIBLE
            headerLottie.visibility = View.GONE
            loadImage(media)
        }
    }

    private fun bindMissingInfo(missing: OpportunityQuestion?) {
        setVisibilities(
            data = View.GONE, analyse = View.GONE, info = View.VISIBLE, done = View.GONE)

        // A null question or null title or subtitle clears the text, so nothing from an earlier
        // bind of this holder stays on screen.
        infoTitle.text = missing?.title
        infoSubtitle.text = missing?.subtitle
    }

    /**
     * The unavailable state reuses the done section, and a null reward clears doneText.
     */
    private fun bindUnavailable(unavailable: OpportunityUnavailable?) {
        setVisibilities(data = View.GONE, analyse = View.GONE, info = View.GONE, done = View.VISIBLE)
        doneText.text = unavailable?.title
    }

    /**
     * Header binding runs before the status branch and touches no section, so only the status
     * branch decides which section is visible.
     */
    fun bind(opportunity: OpportunityWithLottie) {

        bindOpportunity(opportunity)

        when (opportunity.status) {
            OpportunityStatus.AVAILABLE -> {
                renderAvailable(opportunity.steps, opportunity.category.backgroundColor)
            }
            OpportunityStatus.IN_ANALYSIS -> showInAnalysis()
            OpportunityStatus.MISSING_INFORMATION -> bindMissingInfo(opportunity.completion)
            OpportunityStatus.UNAVAILABLE -> bindUnavailable(opportunity.reward)
        }

        // Listeners are replaced on every bind so their lambdas capture this bind's opportunity,
        // not one from an earlier use of the holder.
        cardView.setOnClickListener {
            this.listener.onOpportunityClicked(opportunity)
        }
        dataButton.setOnClickListener {
            this.listener.onOpportunityClicked(opportunity)
        }
        infoCta.setOnClickListener {
            this.listener.onOpportunityClicked(opportunity)
        }
        optionButton.setOnClickListener {
            this.listener.onOptionClicked(opportunity)
        }
    }

}
