/*
 * Builds and binds a list item whose only setting of its own is an action click callback, layered
 * on BoostedMerchantsModelBase and its BoostedMerchantsHolder. Builder calls return this so they
 * chain, and the setter calls onMutation before writing. addTo registers the model with debug
 * validation, so handlePreBind and handlePostBind can compare the current hashCode with the one
 * taken when it was added. Four optional lifecycle listeners are checked for null and called
 * around bind, unbind and visibility events. Equality and hashing only look at whether each
 * listener and the action callback is set, never at which instance.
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

import app.cashback.models.BoostedMerchantsModelBase.BoostedMerchantsHolder;
import app.ui.clicks.Callback;

import kotlin.Unit;

public class BoostedMerchantsModel extends BoostedMerchantsModelBase
        implements GeneratedModel<BoostedMerchantsHolder>, BoostedMerchantsModelBuilder {
    /**
     * Each of these four listeners is optional and is checked for null before it is called. In
     * equals and hashCode only whether it is set counts, so swapping one non-null listener for
     * another does not change either result.
     */
    private OnModelBoundListener<BoostedMerchantsModel, BoostedMerchantsHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<BoostedMerchantsModel, BoostedMerchantsHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<BoostedMerchantsModel, BoostedMerchantsHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<BoostedMerchantsModel, BoostedMerchantsHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public BoostedMerchantsModel actionClickListener(Callback<Unit> actionClickListener) {
        // onMutation runs before the write so that changing the callback after the model has been
        // added to a controller gets reported. The value itself is stored through the base setter.
        onMutation();
        super.setActionClickListener(actionClickListener);
        return this;
    }

    @Override
    protected BoostedMerchantsHolder createNewHolder(ViewParent parent) {
        // The parent view is not used; the holder is created empty, and its views are attached to
        // it when it is bound.
        return new BoostedMerchantsHolder();
    }

    @Override
    public void handlePostBind(final BoostedMerchantsHolder object, int position) {
        // The bound listener runs before the validation, so a listener that changes the model
        // during binding is also caught by the hash check.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, BoostedMerchantsHolder object, int position) {
        // Compares the current hashCode with the one recorded in addTo. A change to the action
        // callback's null-ness between adding and binding makes these differ and trips the check.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BoostedMerchantsModel hide() {
        // Returns this typed as BoostedMerchantsModel rather than the base type, so a chain can go
        // on to actionClickListener.
        super.hide();
        return this;
    }

    /**
     * Each id overload passes its arguments to the base id logic unchanged and returns this for
     * chaining.
     */
    @Override
    public BoostedMerchantsModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BoostedMerchantsModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public BoostedMerchantsModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public BoostedMerchantsModel id(CharSequence key, long id2) {
        super.id(key, id2);
        return this;
    }

    @Override
    public BoostedMerchantsModel id(CharSequence key1, CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public BoostedMerchantsModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public BoostedMerchantsModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, BoostedMerchantsHolder object) {
        // The external listener hears about the visibility change before the base class handles
        // it.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight,
                    percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, BoostedMerchantsHolder object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object,
                    visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public BoostedMerchantsModel reset() {
        // Puts every field back to its default, including the action callback through its setter,
        // before the base reset clears the rest.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        super.setActionClickListener(null);
        super.reset();
        return this;
    }

    @Override
    public BoostedMerchantsModel show() {
        super.show();
        return this;
    }

    @Override
    public BoostedMerchantsModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public BoostedMerchantsModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public void unbind(BoostedMerchantsHolder object) {
        // Base cleanup runs first, and the unbound listener is told only afterwards.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Call order matters: the base addTo runs first, then addWithDebugValidation records the
        // state that the bind-time checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof BoostedMerchantsModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BoostedMerchantsModel that = (BoostedMerchantsModel) o;
        // Only null-ness is compared here. Two models that each hold a different non-null bound
        // listener still pass this step.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // The action callback is compared the same way. A model whose callback was replaced by a
        // new lambda still equals the old one, which keeps the item from differing just because
        // the callback was rebuilt.
        return (getActionClickListener() == null) == (that.getActionClickListener() == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 31 and adds 1 for a set member. For example, with a base hash of
        // 0 and only the action callback set, the first four steps each leave 0 and the last one
        // gives 1.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getActionClickListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the action callback by its own toString and appends the base description.
        return "ItemBoostedMerchants_{" + "actionClickListener=" + getActionClickListener() + "}" + super.toString();
    }
}
