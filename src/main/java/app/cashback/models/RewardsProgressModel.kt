/*
 * Renders a rewards summary: validated and pending amounts, a threshold label, a reclaim button,
 * an expiry icon and a two-layer progress bar. bind fills the holder's views from rewards, then
 * either writes the bar values at once or, when animated is set, starts a delayed ObjectAnimator
 * and records it in animators. Each animator's end listener writes the final values and removes
 * itself from that list. unbind cancels whatever is still listed, so no animation keeps running
 * once the holder is unbound.
 */
package app.cashback.models

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.resources.ids.LayoutIds
import app.res.StringResources
import app.resources.ids.ViewIds
import app.ui.clicks.Callback
import app.ui.epoxy.BaseEpoxyHolder
import app.util.fromHtml2
import app.util.percentage
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.cysarex.data.cashback.local.Rewards

@EpoxyModelClass
abstract class RewardsProgressModel : EpoxyModelWithHolder<RewardsProgressModel.RewardsProgressHolder>() {

    /**
     * Must be set before bind runs, since reading it while uninitialised throws.
     */
    @EpoxyAttribute lateinit var rewards: Rewards
    /**
     * Left out of the model's hash, so a new lambda instance alone does not make Epoxy treat the
     * model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) var onDetailsClick: Callback<Unit>? = null
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) var onGetRewardsClick: Callback<Unit>? = null
    @EpoxyAttribute var animated: Boolean = false

    /**
     * Animators started by bind that have not yet ended; animateProgress, its end listener and
     * unbind all share this list.
     */
    val animators = mutableListOf<Animator>()

    override fun getDefaultLayout(): Int = LayoutIds.itemRewardsProgress

    override fun bind(holder: RewardsProgressHolder) {
        super.bind(holder)
        val ctx = holder.tvCompletedRewards.context
        holder.tvCompletedRewards.text = rewards.validated.stringValue
        holder.tvPendingRewards.text = rewards.pending.stringValue
        holder.tvGetRewardsLabel.text = ctx.getString(StringResources.rewardsThresholdLabel, rewards.threshold.stringValue).fromHtml2()
        // The label and the button's enabled state are opposites: the label shows only while
        // reclaiming is not allowed.
        holder.tvGetRewardsLabel.visibility = if (!rewards.canReclaim) View.VISIBLE else View.GONE
        holder.btnGetRewards.isEnabled = rewards.canReclaim
        // Visibility depends only on the validated amount, so with validated at 10.0 or more and
        // canReclaim false the button is visible but disabled.
        holder.btnGetRewards.visibility = if (rewards.validated.value >= 10.0) View.VISIBLE else View.GONE

        val progress = percentage(rewards.validated.value, rewards.threshold.value)
        // The secondary layer is cumulative, so pending shows as the stretch beyond the primary
        // progress; validated 4 and pending 3 give the percentage of 7 against the threshold, and
        // no pending gives 0.
        val secondaryProgress =  if (rewards.pending.value > 0) percentage(rewards.pending.value + rewards.validated.value, rewards.threshold.value) else 0
        if (animated) {
            animateProgress(holder, progress, secondaryProgress)
        } else {
            setProgressValues(holder.rewardsProgress, progress, secondaryProgress)
        }
        holder.btnDetails.setOnClickListener { onDetailsClick?.invoke(Unit) }
        holder.btnGetRewards.setOnClickListener { onGetRewardsClick?.invoke(Unit) }
        holder.ivRewardsExpireSoon.visibility = if (rewards.expireSoon) View.VISIBLE else View.GONE
    }

    override fun unbind(holder: RewardsProgressHolder) {
        super.unbind(holder)
        // cancelling ends the animation, whose listener removes it from the list, so iterate over a copy
        animators.toList().forEach(Animator::cancel)
    }

    private fun animateProgress(holder: RewardsProgressHolder, progress: Int, secondaryProgress: Int) {
        val progressBar = holder.rewardsProgress
        // Given a single value, each holder animates from the bar's current value to the target.
        val propertyValues = PropertyValuesHolder.ofInt("progress", progress)
        val secondProgressValues = PropertyValuesHolder.ofInt("secondaryProgress", secondaryProgress)
        val valuesHolder = ObjectAnimator.ofPropertyValuesHolder(progressBar, propertyValues, secondProgressValues)
        valuesHolder.duration = 500
        // The bar starts moving 500 ms after start and reaches its target about 1000 ms after it.
        valuesHolder.startDelay = 500
        valuesHolder.interpolator =  AccelerateDecelerateInterpolator()
        valuesHolder.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) {
                // Runs after a cancel as well as after normal completion, so the bar lands on the
                // target values in either case.
                setProgressValues(progressBar, progress, secondaryProgress)
                animators.remove(valuesHolder)
            }
            override fun onAnimationCancel(p0: Animator) = Unit
            override fun onAnimationRepeat(p0: Animator) = Unit
        })
        valuesHolder.start()
        animators.add(valuesHolder)
    }

    private fun setProgressValues(progressBar: ProgressBar, progress: Int, secondaryProgress: Int) {
        progressBar.progress = progress
        progressBar.secondaryProgress = secondaryProgress
    }

    class RewardsProgressHolder : BaseEpoxyHolder() {
        val tvCompletedRewards: TextView by bindView(ViewIds.tvCompletedRewards)
        val tvPendingRewards: TextView by bindView(ViewIds.tvPendingRewards)
        val tvGetRewardsLabel: TextView by bindView(ViewIds.tvGetRewardsLabel)
        val ivRewardsExpireSoon: ImageView by bindView(ViewIds.ivRewardsExpireSoon)
        val btnDetails: View by bindView(ViewIds.btnDetails)
        val btnGetRewards: View by bindView(ViewIds.btnGetRewards)
        val rewardsProgress: ProgressBar by bindView(ViewIds.rewardsProgress)
    }
}
