/*
 * Describes one merchant row: a merchant, a tracking source string, divider and compact flags, an
 * item-click callback and a favorite-change callback, bound through CashbackMerchantHolder.
 * Several MerchantModelBuilder methods write to base fields under other names: setDataSource
 * stores into onItemClick, detailsClickListener into onFavoriteChanged, and showExpandedIcons into
 * compact. Each setter for the model's own fields calls onMutation first and returns this. addTo
 * enables the hash check that handlePreBind and handlePostBind run. Equality compares merchant and
 * trackingFrom by value and the two flags directly, while the two callbacks and the four lifecycle
 * listeners count only by whether they are set.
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
import com.cysarex.data.cashback.local.CashbackMerchant;

import app.cashback.model.TrackedItemEvent;
import app.cashback.models.CashbackMerchantModel.CashbackMerchantHolder;
import app.cashback2.MerchantCashback;
import app.ui.clicks.Callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MerchantModel extends CashbackMerchantModel
        implements GeneratedModel<CashbackMerchantHolder>, MerchantModelBuilder {
    /**
     * These four optional listeners are checked for null before each call. Only whether each one
     * is set takes part in equals and hashCode.
     */
    private OnModelBoundListener<MerchantModel, CashbackMerchantHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<MerchantModel, CashbackMerchantHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<MerchantModel, CashbackMerchantHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<MerchantModel, CashbackMerchantHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    public MerchantModel() {
        super();
    }

    @Override
    protected CashbackMerchantHolder createNewHolder(ViewParent parent) {
        // The parent view is ignored; a bare holder is returned and filled in when it is bound.
        return new CashbackMerchantHolder();
    }

    @Override
    @SuppressWarnings("unchecked")
    public MerchantModel setDataSource(Callback<TrackedItemEvent<MerchantCashback>> dataSource) {
        // The given callback becomes the item-click callback through setOnItemClick. Because
        // equals only checks its null-ness, passing a new non-null callback does not change
        // equality.
        onMutation();
        super.setOnItemClick(dataSource);
        return this;
    }

    @Override
    public void handlePostBind(final CashbackMerchantHolder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            // The listener runs first, so any model change it makes during bind is caught by the
            // following hash check.
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, CashbackMerchantHolder object, int position) {
        // Compares the current hashCode with the one recorded in addTo. Flipping showDivider after
        // add, for example, changes the hash and is reported here.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public MerchantModel hide() {
        // Returns this as MerchantModel so a chain can go on to the merchant-specific setters.
        super.hide();
        return this;
    }

    @Override
    public MerchantModel id(long id) {
        // Every id overload forwards its arguments to the base id logic and returns this.
        super.id(id);
        return this;
    }

    @Override
    public MerchantModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public MerchantModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MerchantModel id(CharSequence key, long id2) {
        super.id(key, id2);
        return this;
    }

    @Override
    public MerchantModel id(CharSequence key1, CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public MerchantModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The base addTo must run first; addWithDebugValidation then records the state the bind
        // checks use.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public MerchantModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public MerchantModel merchant(CashbackMerchant merchant) {
        onMutation();
        // Stored directly in the base field. merchant takes part in equals and hashCode by value,
        // so a different but equal merchant leaves the model unchanged.
        this.merchant = merchant;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public MerchantModel detailsClickListener(
            Function2<? super CashbackMerchant, ? super Boolean, Unit> detailsClickListener) {
        // The function receives a merchant and a Boolean and is stored as the favorite-change
        // callback through setOnFavoriteChanged.
        onMutation();
        super.setOnFavoriteChanged(detailsClickListener);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, CashbackMerchantHolder object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            // The external listener is notified before the base class handles the visibility
            // change.
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight,
                    percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof MerchantModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MerchantModel that = (MerchantModel) o;
        // Lifecycle listeners count only by whether they are set, not by which instance they are.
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
        if (merchant != null ? !merchant.equals(that.merchant) : that.merchant != null) {
            return false;
        }
        if (trackingFrom != null ? !trackingFrom.equals(that.trackingFrom) : that.trackingFrom != null) {
            return false;
        }
        // The divider flag is compared directly, so toggling it alone makes two otherwise equal
        // models unequal.
        if (getShowDivider() != that.getShowDivider()) {
            return false;
        }
        // Both callbacks are matched by null-ness only: a model with a new item-click lambda still
        // equals one with an older non-null lambda.
        if ((getOnItemClick() == null) != (that.getOnItemClick() == null)) {
            return false;
        }
        if ((getOnFavoriteChanged() == null) != (that.getOnFavoriteChanged() == null)) {
            return false;
        }
        return getCompact() == that.getCompact();
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CashbackMerchantHolder object) {
        // The listener is called before the base class handles the state change.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object,
                    visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public MerchantModel reset() {
        // Clears the listeners and the data fields, then sets the divider flag, both callbacks and
        // the compact flag back to false or null through the base setters, and only then runs the
        // base reset.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.merchant = null;
        this.trackingFrom = null;
        super.setShowDivider(false);
        super.setOnItemClick(null);
        super.setOnFavoriteChanged(null);
        super.setCompact(false);
        super.reset();
        return this;
    }

    @Override
    public MerchantModel show() {
        super.show();
        return this;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the member's contribution. For example, with a base
        // hash of 0, no listeners, null merchant and trackingFrom, showDivider true and everything
        // else unset or false, the value is 0 up to the divider step, which gives 1, then 31, 961
        // and finally 29791.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (merchant != null ? merchant.hashCode() : 0);
        result = 31 * result + (trackingFrom != null ? trackingFrom.hashCode() : 0);
        result = 31 * result + (getShowDivider() ? 1 : 0);
        result = 31 * result + (getOnItemClick() != null ? 1 : 0);
        result = 31 * result + (getOnFavoriteChanged() != null ? 1 : 0);
        result = 31 * result + (getCompact() ? 1 : 0);
        return result;
    }

    @Override
    public MerchantModel show(boolean show) {
        // The flag is passed to the base show unchanged; this override only keeps the
        // MerchantModel return type.
        super.show(show);
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public MerchantModel showExpandedIcons(boolean showExpandedIcons) {
        // The value is stored as the compact flag, so showExpandedIcons(true) makes getCompact()
        // return true.
        onMutation();
        super.setCompact(showExpandedIcons);
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public MerchantModel showDivider(boolean showDivider) {
        onMutation();
        // The flag goes through the base setter and enters both equals and hashCode.
        super.setShowDivider(showDivider);
        return this;
    }

    @Override
    public MerchantModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public MerchantModel trackingFrom(String trackingFrom) {
        // A null tracking string is accepted; it matches only another null in equals and adds 0 to
        // the hash.
        onMutation();
        this.trackingFrom = trackingFrom;
        return this;
    }

    @Override
    public void unbind(CashbackMerchantHolder object) {
        // Base cleanup runs first, and the unbound listener is called after it.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public String toString() {
        // The value after the detailsClickListener= label is the item-click callback from
        // getOnItemClick(), and the value after showExpandedIcons= is the compact flag.
        return "ItemMerchantModel_{" + "merchant=" + merchant + ", trackingFrom=" + trackingFrom + ", showDivider="
                + getShowDivider() + ", detailsClickListener=" + getOnItemClick() + ", showExpandedIcons="
                + getCompact() + "}" + super.toString();
    }
}
