/*
 * Describes one campaign entry in an Epoxy list. It holds a campaign, a tracking source string, an
 * item callback and an expanded flag, and binds them through CashbackCampaignHolder. Each field
 * setter calls onMutation before it writes and returns this for chaining. addTo registers the
 * model with debug validation, so handlePreBind and handlePostBind can compare the current
 * hashCode with the one taken when it was added. equals and hashCode compare campagn, trackingFrom
 * and onClick by value, while the four lifecycle listeners count only by whether they are set.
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
import com.cysarex.data.cashback.CashbackCampagn;

import app.cashback.models.CashbackCampaignModel.CashbackCampaignHolder;
import app.ui.clicks.Callback;

public class CampaignModel extends CashbackCampaignModel implements GeneratedModel<CashbackCampaignHolder> {
    /**
     * These four optional lifecycle listeners are checked for null before each use. Only whether
     * each one is set enters equals and hashCode.
     */
    private OnModelBoundListener<CampaignModel, CashbackCampaignHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<CampaignModel, CashbackCampaignHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<CampaignModel, CashbackCampaignHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<CampaignModel, CashbackCampaignHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    public CampaignModel() {
        super();
    }

    public CampaignModel campagn(CashbackCampagn campagn) {
        // The campaign is written straight into the base field. null is accepted and treated as
        // equal only to another null campaign.
        onMutation();
        this.campagn = campagn;
        return this;
    }

    @Override
    protected CashbackCampaignHolder createNewHolder(ViewParent parent) {
        // The parent is not used; the holder starts empty and is filled in when it is bound.
        return new CashbackCampaignHolder();
    }

    @Override
    public void handlePostBind(final CashbackCampaignHolder object, int position) {
        // Running the listener before the validation means that a listener which changes campagn,
        // trackingFrom or onClick during bind trips the hash check.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, CashbackCampaignHolder object, int position) {
        // Any change to a field that hashCode covers, made after addTo, makes the current hash
        // differ from the one recorded and is reported here.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public CampaignModel hide() {
        // Each override returns this as CampaignModel so that chains can continue with campagn,
        // onClick or trackingFrom.
        super.hide();
        return this;
    }

    @Override
    public CampaignModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public CampaignModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public CampaignModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public CampaignModel id(CharSequence key, long id2) {
        super.id(key, id2);
        return this;
    }

    @Override
    public CampaignModel id(CharSequence key1, CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public CampaignModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public CampaignModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @SuppressWarnings("unchecked")
    public CampaignModel onClick(Callback<CashbackCampagn> onClick) {
        onMutation();
        this.onClick = onClick;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, CashbackCampaignHolder object) {
        // The external listener is notified before the base class handles the visibility change.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight,
                    percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CashbackCampaignHolder object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object,
                    visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public CampaignModel reset() {
        // Clears the listeners, the three data fields and the expanded flag, in that order, before
        // the base reset.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.campagn = null;
        this.trackingFrom = null;
        this.onClick = null;
        // The expanded flag goes through the base setter, so it returns to false the same way any
        // other caller would set it.
        super.setExpanded(false);
        super.reset();
        return this;
    }

    @Override
    public CampaignModel show() {
        super.show();
        return this;
    }

    @Override
    public CampaignModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The base addTo runs first, then addWithDebugValidation records the state that the bind
        // checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public CampaignModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @SuppressWarnings("unchecked")
    public CampaignModel trackingFrom(String trackingFrom) {
        // A null tracking string is allowed; in equals two nulls match and null never matches a
        // set value.
        onMutation();
        this.trackingFrom = trackingFrom;
        return this;
    }

    @Override
    public void unbind(CashbackCampaignHolder object) {
        // Base cleanup runs before the unbound listener is told.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof CampaignModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CampaignModel that = (CampaignModel) o;
        // Listener fields are matched by null-ness only, unlike the data fields below.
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
        // This is a null-safe value comparison. A null campagn equals only a null campagn;
        // otherwise CashbackCampagn.equals decides.
        if (campagn != null ? !campagn.equals(that.campagn) : that.campagn != null) {
            return false;
        }
        if (trackingFrom != null ? !trackingFrom.equals(that.trackingFrom) : that.trackingFrom != null) {
            return false;
        }
        if (onClick != null ? !onClick.equals(that.onClick) : that.onClick != null) {
            return false;
        }
        // Two models that are equal in every field but disagree on the expanded flag are unequal.
        return getExpanded() == that.getExpanded();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // A null field adds 0 after multiplying by 31. For example, with a base hash of 0, no
        // listeners, null campagn, trackingFrom and onClick, and expanded true, every step gives 0
        // until the last one, which gives 1.
        result = 31 * result + (campagn != null ? campagn.hashCode() : 0);
        result = 31 * result + (trackingFrom != null ? trackingFrom.hashCode() : 0);
        result = 31 * result + (onClick != null ? onClick.hashCode() : 0);
        result = 31 * result + (getExpanded() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The value printed after the showDivider= label is the expanded flag read through
        // getExpanded().
        return "ItemCampagnModel_{" + "campagn=" + campagn + ", trackingFrom=" + trackingFrom + ", onClick=" + onClick
                + ", showDivider=" + getExpanded() + "}" + super.toString();
    }
}
