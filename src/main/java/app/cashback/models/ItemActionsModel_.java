/*
 * Builds an Epoxy list model for a card with two action callbacks, stored on the ComposeCardModel
 * parent: eBonClick fills the primary action and favoritesClick the secondary one. Both setters
 * call onMutation first, addTo records the model with its controller, and handlePreBind and
 * handlePostBind check that the state has not changed since then. Four optional listeners are
 * called around bind, unbind and visibility events when non-null, while the id, layout, show, hide
 * and span overrides only re-type the chained return. equals and hashCode look only at which
 * callbacks and listeners are present, not at the objects themselves.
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

import kotlin.Unit;

import app.ui.clicks.Callback;

public class ItemActionsModel_ extends ComposeCardModel implements GeneratedModel<ComposeCardModel.ComposeCardHolder>, ItemActionsModelBuilder {
  /**
   * Run after each bind when set; only its presence counts toward equals and hashCode.
   */
  private OnModelBoundListener<ItemActionsModel_, ComposeCardModel.ComposeCardHolder> boundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ItemActionsModel_, ComposeCardModel.ComposeCardHolder> unboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ItemActionsModel_, ComposeCardModel.ComposeCardHolder> visibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ItemActionsModel_, ComposeCardModel.ComposeCardHolder> visibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected ComposeCardModel.ComposeCardHolder createNewHolder(ViewParent parent) {
    // A fresh holder for each created view; the parent argument is unused.
    return new ComposeCardModel.ComposeCardHolder();
  }

  @Override
  public ItemActionsModel_ eBonClick(Callback<Unit> action) {
    // Precedes the write so Epoxy can flag a change made after the model was added to a
    // controller.
    onMutation();
    // eBonClick maps to the primary slot; toString lists it as the eBon listener.
    super.setPrimaryAction(action);
    return this;
  }

  @Override
  public ItemActionsModel_ favoritesClick(Callback<Unit> action) {
    onMutation();
    // favoritesClick maps to the secondary slot.
    super.setSecondaryAction(action);
    return this;
  }

  @Override
  public void handlePostBind(final ComposeCardModel.ComposeCardHolder object, int position) {
    if (boundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check, so a change it makes during binding is reported.
      boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ComposeCardModel.ComposeCardHolder bElement,
      final int i) {
    // Compares the state now with what addTo recorded when the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override
  public ItemActionsModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ItemActionsModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ItemActionsModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemActionsModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemActionsModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ItemActionsModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ItemActionsModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemActionsModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ComposeCardModel.ComposeCardHolder object) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ComposeCardModel.ComposeCardHolder object) {
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ItemActionsModel_ reset() {
    boundListener_epoxyGeneratedModel = null;
    unboundListener_epoxyGeneratedModel = null;
    visibilityStateChangedListener_epoxyGeneratedModel = null;
    visibilityChangedListener_epoxyGeneratedModel = null;
    // Both callbacks are cleared through the parent setters, then the parent resets its own state.
    super.setPrimaryAction(null);
    super.setSecondaryAction(null);
    super.reset();
    return this;
  }

  @Override
  public ItemActionsModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemActionsModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemActionsModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(ComposeCardModel.ComposeCardHolder object) {
    // Parent unbinds first, then the unbound listener runs.
    super.unbind(object);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state right after adding, for the bind-time checks.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ItemActionsModel_)) return false;
    if (!super.equals(o)) return false;
    ItemActionsModel_ that = (ItemActionsModel_) o;
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) return false;
    if ((unboundListener_epoxyGeneratedModel == null) != (that.unboundListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) return false;
    // Presence only: rebuilding with fresh lambdas in the same slots keeps the model equal, so the
    // card is not rebound.
    if ((getPrimaryAction() == null) != (that.getPrimaryAction() == null)) return false;
    if ((getSecondaryAction() == null) != (that.getSecondaryAction() == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Each slot adds 1 or 0 after a multiply by 31; with parent hash h, no listeners and only the
    // primary action set, the result is h*31^6 + 31.
    result = 31 * result + (getPrimaryAction() != null ? 1 : 0);
    result = 31 * result + (getSecondaryAction() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemActions_{" +
        "eBonActionClickListener=" + getPrimaryAction() +
        ", favoritesActionClickListener=" + getSecondaryAction() +
        "}" + super.toString();
  }
}
