/*
 * Wraps CashbackShimmerModel as an Epoxy model whose data is kept in the base class and reached
 * through setType and getType. Setters call onMutation before writing, addTo records the hash when
 * the model is added, and both bind hooks check that hash again, so changes made after adding are
 * caught. equals and hashCode include the type by value and the four optional listeners only by
 * presence.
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

/**
 * Epoxy model for a shimmer placeholder row; the only state it adds over CashbackShimmerModel is
 * the shimmer variant set through campaignDetails.
 */
public class ItemPlaceholderModel
        extends CashbackShimmerModel
        implements GeneratedModel<CashbackShimmerModel.CashbackShimmerHolder>, CampaignModelBuilder {
    /**
     * Optional event listeners. They affect equals and hashCode only through whether each is null.
     */
    private OnModelBoundListener<ItemPlaceholderModel, CashbackShimmerModel.CashbackShimmerHolder> boundListener;
    private OnModelUnboundListener<ItemPlaceholderModel, CashbackShimmerModel.CashbackShimmerHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<ItemPlaceholderModel, CashbackShimmerModel.CashbackShimmerHolder> visibilityStateListener;
    private OnModelVisibilityChangedListener<ItemPlaceholderModel, CashbackShimmerModel.CashbackShimmerHolder> visibilityListener;

    /**
     * The hash is recorded after the base add, and the later bind-time checks compare against it.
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
    protected CashbackShimmerModel.CashbackShimmerHolder createNewHolder(ViewParent parent) {
        return new CashbackShimmerModel.CashbackShimmerHolder();
    }

    /**
     * The listener runs before the check, so a listener that alters the model fails this check.
     */
    @Override
    public void handlePostBind(final CashbackShimmerModel.CashbackShimmerHolder object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Catches changes made between addTo and binding.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final CashbackShimmerModel.CashbackShimmerHolder object,
            final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * This override, and the id, layout, show and spanSizeOverride overrides, only narrow the
     * return type for chaining.
     */
    @Override
    public ItemPlaceholderModel hide() {
        super.hide();
        return this;
    }

    @Override
    public ItemPlaceholderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemPlaceholderModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemPlaceholderModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemPlaceholderModel id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public ItemPlaceholderModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public ItemPlaceholderModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemPlaceholderModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * The listener is told first, then the base class handles the event.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, CashbackShimmerModel.CashbackShimmerHolder object) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CashbackShimmerModel.CashbackShimmerHolder object) {
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * The type goes back to null through setType, the same path campaignDetails uses, before the
     * base reset runs.
     */
    @Override
    public ItemPlaceholderModel reset() {
        boundListener = null;
        unboundListener = null;
        visibilityStateListener = null;
        visibilityListener = null;
        super.setType(null);
        super.reset();
        return this;
    }

    @Override
    public ItemPlaceholderModel show() {
        super.show();
        return this;
    }

    @Override
    public ItemPlaceholderModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemPlaceholderModel spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * The base class unbinds first and the listener is told afterwards.
     */
    @Override
    public void unbind(CashbackShimmerModel.CashbackShimmerHolder object) {
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    /**
     * Stores the shimmer variant through setType after onMutation. Passing null clears it, leaving
     * the same state reset produces.
     */
    @Override
    public ItemPlaceholderModel campaignDetails(CashbackShimmerModel.ShimmerVariant type) {
        onMutation();
        super.setType(type);
        return this;
    }

    /**
     * Types compare with equals, with two nulls counting as a match. Listeners compare by presence
     * only.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemPlaceholderModel)) return false;
        if (!super.equals(o)) return false;
        ItemPlaceholderModel that = (ItemPlaceholderModel) o;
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
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }
        return true;
    }

    /**
     * Example: with no listeners and a null type, each of the five steps adds 0, giving the base
     * hash times 31^5, which is 28629151, in wrapping int arithmetic.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        return result;
    }

    /**
     * Shows the type, then the base description. Listeners are left out.
     */
    @Override
    public String toString() {
        return "ItemPlaceholder_{"
                + "type=" + getType()
                + "}"
                + super.toString();
    }
}
