/*
 * Turns PlaceholderModel into an Epoxy model with no data of its own. It adds only optional bind,
 * unbind and visibility listeners, plus chainable versions of the base options. addTo records the
 * model's hash when it is added, and the pre-bind and post-bind hooks compare against that record,
 * so a change made after adding is reported at bind time. Listeners count in equals and hashCode
 * only as set or unset. Two instances that pass the base equality check and have listeners set in
 * the same places are therefore equal, whatever callbacks they hold.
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

public class ItemChooseIbanHeaderModel
        extends PlaceholderModel implements GeneratedModel<PlaceholderModel.PlaceholderHolder>, ItemChooseIbanHeaderModelBuilder {
    /**
     * A null listener means that event is simply not forwarded.
     */
    private OnModelBoundListener<ItemChooseIbanHeaderModel, PlaceholderModel.PlaceholderHolder> boundListener;
    private OnModelUnboundListener<ItemChooseIbanHeaderModel, PlaceholderModel.PlaceholderHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<ItemChooseIbanHeaderModel, PlaceholderModel.PlaceholderHolder> visibilityStateListener;
    private OnModelVisibilityChangedListener<ItemChooseIbanHeaderModel, PlaceholderModel.PlaceholderHolder> visibilityListener;

    /**
     * Records the hash only after the base add, so the record reflects the model as the controller
     * first received it.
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
    protected PlaceholderModel.PlaceholderHolder createNewHolder(ViewParent parent) {
        return new PlaceholderModel.PlaceholderHolder();
    }

    /**
     * The bound listener runs before the check, so any change it makes to the model is caught by
     * this same call.
     */
    @Override
    public void handlePostBind(final PlaceholderModel.PlaceholderHolder object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Checks only that nothing changed since addTo. The holder and object are not used.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final PlaceholderModel.PlaceholderHolder object,
            final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * This override, and the id, layout, show and spanSizeOverride overrides, only narrow the
     * return type so chained calls stay typed as this class.
     */
    @Override
    public ItemChooseIbanHeaderModel hide() {
        super.hide();
        return this;
    }

    @Override
    public ItemChooseIbanHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemChooseIbanHeaderModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemChooseIbanHeaderModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemChooseIbanHeaderModel id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public ItemChooseIbanHeaderModel id(CharSequence key,
            CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public ItemChooseIbanHeaderModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemChooseIbanHeaderModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * The listener is told first, then the base class handles the event.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, PlaceholderModel.PlaceholderHolder object) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PlaceholderModel.PlaceholderHolder object) {
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * Only the listeners are cleared here, because this class has no other fields. Everything else
     * falls to PlaceholderModel's reset.
     */
    @Override
    public ItemChooseIbanHeaderModel reset() {
        boundListener = null;
        unboundListener = null;
        visibilityStateListener = null;
        visibilityListener = null;
        super.reset();
        return this;
    }

    @Override
    public ItemChooseIbanHeaderModel show() {
        super.show();
        return this;
    }

    @Override
    public ItemChooseIbanHeaderModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemChooseIbanHeaderModel spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * The base class unbinds before the listener hears about it, the reverse of the bind order.
     */
    @Override
    public void unbind(PlaceholderModel.PlaceholderHolder object) {
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    /**
     * Beyond super.equals, only the presence of each listener matters.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemChooseIbanHeaderModel)) return false;
        if (!super.equals(o)) return false;
        ItemChooseIbanHeaderModel that = (ItemChooseIbanHeaderModel) o;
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
        return true;
    }

    /**
     * Example: with no listeners every term is 0, so the result is the base hash multiplied by 31
     * four times, that is base × 923521 in wrapping int arithmetic.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        return result;
    }

    /**
     * The braces stay empty because the class has no fields of its own to show. The base
     * description follows.
     */
    @Override
    public String toString() {
        return "ItemChooseIbanHeader_{"
                + "}"
                + super.toString();
    }
}
