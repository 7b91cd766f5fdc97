/*
 * Wraps CashbackCategoryModel as an Epoxy model that callers set up through chained setters
 * (category, trackingFrom, fullWidth, clickListener, id and the other base options), each of which
 * returns the same instance. Each data setter calls onMutation before it writes. addTo records the
 * model's state when it is added, and handlePreBind and handlePostBind compare against that record
 * when the row is bound. equals and hashCode decide whether Epoxy's diff treats two builds as the
 * same row: data fields count by value, but callbacks and listeners count only by whether they are
 * set. reset returns every field this class owns to its default.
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
import com.cysarex.data.cashback.CashbackCategory;

import app.cashback.model.TrackedItemEvent;
import app.ui.clicks.Callback;

/**
 * Implementing the builder interface means Kotlin build blocks see only its five setters, while
 * the class itself keeps the full set of base-model overrides.
 */
public class ItemCategoryModel
        extends CashbackCategoryModel
        implements GeneratedModel<CashbackCategoryModel.CashbackCategoryHolder>, ItemCategoryModelBuilder {
    /**
     * Optional hooks for bind, unbind and visibility events. A null hook means the event is not
     * forwarded. They take part in equals and hashCode only through whether each is null.
     */
    private OnModelBoundListener<ItemCategoryModel, CashbackCategoryModel.CashbackCategoryHolder> boundListener;
    private OnModelUnboundListener<ItemCategoryModel, CashbackCategoryModel.CashbackCategoryHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<ItemCategoryModel, CashbackCategoryModel.CashbackCategoryHolder> visibilityStateListener;
    private OnModelVisibilityChangedListener<ItemCategoryModel, CashbackCategoryModel.CashbackCategoryHolder> visibilityListener;

    /**
     * The model is added to the controller first, and then its hash is recorded as it stood at
     * that moment. The bind hooks later compare against this record, so a setter called after this
     * point is reported when the row is bound.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Every new view gets a fresh holder, and the parent view plays no part in building it.
     */
    @Override
    protected CashbackCategoryModel.CashbackCategoryHolder createNewHolder(ViewParent parent) {
        return new CashbackCategoryModel.CashbackCategoryHolder();
    }

    /**
     * The bound listener runs before the check. A listener that changes this model's fields
     * therefore makes the check fail with the "changed during the bind call" message.
     */
    @Override
    public void handlePostBind(final CashbackCategoryModel.CashbackCategoryHolder object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Catches setters called between addTo and binding before the holder is filled. The holder and
     * object arguments are not used here.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final CashbackCategoryModel.CashbackCategoryHolder object,
            final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * This override, and the id, layout, show and spanSizeOverride overrides, only narrow the
     * return type to ItemCategoryModel, so chained calls keep access to this class's setters.
     */
    @Override
    public ItemCategoryModel hide() {
        super.hide();
        return this;
    }

    @Override
    public ItemCategoryModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemCategoryModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemCategoryModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemCategoryModel id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public ItemCategoryModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public ItemCategoryModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemCategoryModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * The listener sees the event before the base class handles it.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, CashbackCategoryModel.CashbackCategoryHolder object) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CashbackCategoryModel.CashbackCategoryHolder object) {
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * Every value is cleared before the base reset runs. Afterwards, equals treats this model like
     * one built with no category, no tracking source, no click callback and fullWidth off.
     */
    @Override
    public ItemCategoryModel reset() {
        boundListener = null;
        unboundListener = null;
        visibilityStateListener = null;
        visibilityListener = null;
        category = null;
        trackingFrom = null;
        super.setFullWidth(false);
        super.setOnClick(null);
        super.reset();
        return this;
    }

    @Override
    public ItemCategoryModel show() {
        super.show();
        return this;
    }

    @Override
    public ItemCategoryModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemCategoryModel spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Unlike the bind and visibility hooks, the base class unbinds first and the listener is told
     * afterwards.
     */
    @Override
    public void unbind(CashbackCategoryModel.CashbackCategoryHolder object) {
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    /**
     * onMutation comes before the write, so with debug validation enabled a model that has already
     * been added is refused before its category changes.
     */
    @Override
    public ItemCategoryModel category(CashbackCategory category) {
        onMutation();
        this.category = category;
        return this;
    }

    /**
     * The callback is stored in the base class through setOnClick, and passing null clears it.
     * equals notices only the switch between set and unset, not which callback is held.
     */
    @Override
    public ItemCategoryModel clickListener(Callback<TrackedItemEvent<CashbackCategory>> onClick) {
        onMutation();
        super.setOnClick(onClick);
        return this;
    }

    /**
     * Compared with String equals, so a different tracking source makes the row count as changed
     * in the diff.
     */
    @Override
    public ItemCategoryModel trackingFrom(String trackingFrom) {
        onMutation();
        this.trackingFrom = trackingFrom;
        return this;
    }

    /**
     * Unlike the click callback, this flag counts by value in both equals and hashCode.
     */
    @Override
    public ItemCategoryModel fullWidth(boolean fullWidth) {
        onMutation();
        // Full width is stored through setFullWidth and read back through getFullWidth.
        super.setFullWidth(fullWidth);
        return this;
    }

    /**
     * Base fields are checked through super.equals first, then this class's own fields. Listeners
     * and the click callback match when both are null or both are set, so rebuilding with a fresh
     * lambda is not a change. category and trackingFrom use their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemCategoryModel)) return false;
        if (!super.equals(o)) return false;
        ItemCategoryModel that = (ItemCategoryModel) o;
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
        // Example: two null categories match, while one null and one set category give false
        // without calling equals on null.
        if (category != null ? !category.equals(that.category) : that.category != null) {
            return false;
        }
        if (trackingFrom != null ? !trackingFrom.equals(that.trackingFrom) : that.trackingFrom != null) {
            return false;
        }
        if (getFullWidth() != that.getFullWidth()) {
            return false;
        }
        if ((getOnClick() == null) != (that.getOnClick() == null)) {
            return false;
        }
        return true;
    }

    /**
     * Each field is folded in as 31 * result + term, in the same order and with the same
     * presence-only rule as equals, so equal models hash alike. Example: switching fullWidth from
     * false to true adds 1 at its step, and the single later step multiplies that by 31, so the
     * final hash grows by 31 (int arithmetic wraps).
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (trackingFrom != null ? trackingFrom.hashCode() : 0);
        result = 31 * result + (getFullWidth() ? 1 : 0);
        result = 31 * result + (getOnClick() != null ? 1 : 0);
        return result;
    }

    /**
     * Shows the data fields and the click callback under the builder's names, then the base
     * description. The four listeners are left out.
     */
    @Override
    public String toString() {
        return "ItemCategoryModel_{"
                + "category=" + category
                + ", trackingFrom=" + trackingFrom
                + ", fullWidth=" + getFullWidth()
                + ", clickListener=" + getOnClick()
                + "}"
                + super.toString();
    }
}
