/*
 * Wraps RewardsProgressModel as an Epoxy model holding a Rewards value, two click callbacks
 * (details and get-rewards) and an animation flag. The callbacks and flag live in the base class
 * behind its setters and getters, while rewards is a field this class writes directly. Each data
 * setter calls onMutation before writing, addTo records the hash when the model is added, and the
 * bind hooks compare against it. In equals and hashCode, rewards and the flag count by value,
 * while callbacks and listeners count only as set or unset. Passing new lambdas on each rebuild
 * therefore leaves the row unchanged for the diff.
 */
package app.cashback.models;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.cysarex.data.cashback.local.Rewards;

import app.ui.clicks.Callback;
import kotlin.Unit;

public class ItemRewardsModel
        extends RewardsProgressModel
        implements GeneratedModel<RewardsProgressModel.RewardsProgressHolder>, ItemRewardsModelBuilder {
    /**
     * Optional event listeners. A null listener means that event is not forwarded.
     */
    private OnModelBoundListener<ItemRewardsModel, RewardsProgressModel.RewardsProgressHolder> boundListener;
    private OnModelUnboundListener<ItemRewardsModel, RewardsProgressModel.RewardsProgressHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<ItemRewardsModel, RewardsProgressModel.RewardsProgressHolder> visibilityStateListener;
    private OnModelVisibilityChangedListener<ItemRewardsModel, RewardsProgressModel.RewardsProgressHolder> visibilityListener;

    /**
     * The hash is recorded after the base add, and it is what the later bind-time checks compare
     * against.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * The holder does not depend on the parent view.
     */
    @Override
    protected RewardsProgressModel.RewardsProgressHolder createNewHolder(ViewParent parent) {
        return new RewardsProgressModel.RewardsProgressHolder();
    }

    /**
     * The listener runs before the check, so a listener that changes rewards, a callback or the
     * flag fails this check.
     */
    @Override
    public void handlePostBind(final RewardsProgressModel.RewardsProgressHolder object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Catches setters called between addTo and binding.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final RewardsProgressModel.RewardsProgressHolder object,
            final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * This override, and the id, layout, show and spanSizeOverride overrides, only narrow the
     * return type so chained calls keep the rewards setters.
     */
    @Override
    public ItemRewardsModel hide() {
        super.hide();
        return this;
    }

    @Override
    public ItemRewardsModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemRewardsModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemRewardsModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemRewardsModel id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public ItemRewardsModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public ItemRewardsModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemRewardsModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * The listener is told first, then the base class handles the event.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, RewardsProgressModel.RewardsProgressHolder object) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, RewardsProgressModel.RewardsProgressHolder object) {
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * Clears rewards and both callbacks and turns the animation flag off before the base reset.
     * Afterwards the model equals one built with no rewards, no callbacks and animation off.
     */
    @Override
    public ItemRewardsModel reset() {
        boundListener = null;
        unboundListener = null;
        visibilityStateListener = null;
        visibilityListener = null;
        rewards = null;
        super.setOnDetailsClick(null);
        super.setOnGetRewardsClick(null);
        super.setAnimated(false);
        super.reset();
        return this;
    }

    @Override
    public ItemRewardsModel show() {
        super.show();
        return this;
    }

    @Override
    public ItemRewardsModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemRewardsModel spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * The base class unbinds first and the listener is told afterwards.
     */
    @Override
    public void unbind(RewardsProgressModel.RewardsProgressHolder object) {
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    /**
     * Compared with Rewards.equals in the diff, so only a rewards value that differs by equals
     * makes the row count as changed.
     */
    @Override
    public ItemRewardsModel rewards(Rewards rewards) {
        onMutation();
        this.rewards = rewards;
        return this;
    }

    /**
     * Only whether a callback is present affects equals. Replacing one non-null callback with
     * another is invisible to the diff, though the newest one is what the base class holds.
     */
    @Override
    public ItemRewardsModel setDetailsClickListener(Callback<Unit> onClick) {
        onMutation();
        super.setOnDetailsClick(onClick);
        return this;
    }

    /**
     * Follows the same presence-only rule as the details callback, and stores through
     * setOnGetRewardsClick.
     */
    @Override
    public ItemRewardsModel setGetRewardsClickListener(Callback<Unit> onClick) {
        onMutation();
        super.setOnGetRewardsClick(onClick);
        return this;
    }

    /**
     * The builder calls this the launch animation, while the base stores it as animated. It counts
     * by value, so flipping it changes the hash and the row counts as changed.
     */
    @Override
    public ItemRewardsModel setRunLaunchAnimation(boolean launchAnimation) {
        onMutation();
        super.setAnimated(launchAnimation);
        return this;
    }

    /**
     * After super.equals, listeners and both callbacks match on presence, rewards on equals with
     * two nulls matching, and the flag on value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemRewardsModel)) return false;
        if (!super.equals(o)) return false;
        ItemRewardsModel that = (ItemRewardsModel) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
            return false;
        }
        if ((visibilityListener == null) != (that.visibilityListener == null)) {
            return false;
        }
        if (rewards != null ? !rewards.equals(that.rewards) : that.rewards != null) {
            return false;
        }
        if ((getOnDetailsClick() == null) != (that.getOnDetailsClick() == null)) {
            return false;
        }
        if ((getOnGetRewardsClick() == null) != (that.getOnGetRewardsClick() == null)) {
            return false;
        }
        if (getAnimated() != that.getAnimated()) {
            return false;
        }
        return true;
    }

    /**
     * Example: turning the animation flag on adds 1 at the last step, so the hash rises by exactly
     * 1. Setting the details callback from null adds 1 two steps earlier, which raises the hash by
     * 31 × 31 = 961 (int arithmetic wraps).
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (rewards != null ? rewards.hashCode() : 0);
        result = 31 * result + (getOnDetailsClick() != null ? 1 : 0);
        result = 31 * result + (getOnGetRewardsClick() != null ? 1 : 0);
        result = 31 * result + (getAnimated() ? 1 : 0);
        return result;
    }

    /**
     * Shows rewards, both callbacks and the flag under the builder's names, then the base
     * description. Listeners are left out.
     */
    @Override
    public String toString() {
        return "ItemRewards_{"
                + "rewards=" + rewards
                + ", detailsClickListener=" + getOnDetailsClick()
                + ", getRewardsClickListener=" + getOnGetRewardsClick()
                + ", runLaunchAnimation=" + getAnimated()
                + "}"
                + super.toString();
    }
}
