/*
 * An Epoxy model for an IBAN row built on IbanModel, with the GeneratedModel hooks and the fluent
 * ItemUpdateIbanBuilder setters. The setters write into inherited fields: setIban to iban,
 * setMainIban to showMainIcon and setAddFooter to showFooter, and each calls onMutation first so a
 * change after the model was added to an EpoxyController is flagged. The pre-bind and post-bind
 * hooks re-check that the state is unchanged since it was added, and the bind, unbind and
 * visibility hooks forward to optional listeners. equals and hashCode compare the iban by value,
 * the two flags directly, and the listeners and the click and long-click callbacks only by whether
 * they are set.
 */
package app.cashback.models;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.cysarex.data.entity.IbanWithAccount;

import app.ui.clicks.Callback;

public class ItemUpdateIban extends IbanModel
    implements GeneratedModel<IbanModel.IbanHolder>, ItemUpdateIbanBuilder {
  /**
   * Optional callbacks, each invoked from its matching lifecycle hook only when non-null; reset
   * clears them.
   */
  private OnModelBoundListener<ItemUpdateIban, IbanModel.IbanHolder> boundListener;

  private OnModelUnboundListener<ItemUpdateIban, IbanModel.IbanHolder> unboundListener;

  private OnModelVisibilityStateChangedListener<ItemUpdateIban, IbanModel.IbanHolder> visibilityStateListener;

  private OnModelVisibilityChangedListener<ItemUpdateIban, IbanModel.IbanHolder> visibilityListener;

  /**
   * Runs the bound listener first, then validates, so a change made inside the listener is also
   * caught.
   */
  @Override public void handlePostBind(IbanHolder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Detects changes made between addTo and the first bind.
   */
  @Override public void handlePreBind(EpoxyViewHolder holder, IbanHolder object, int position) {
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The builder name differs from the field: the value goes into showFooter.
   */
  @Override public ItemUpdateIban setAddFooter(boolean addFooter) {
    onMutation();
    this.showFooter = addFooter;
    return this;
  }

  /**
   * The click callback is stored in IbanModel through setClickListener, and only its presence
   * matters to equals.
   */
  @Override public ItemUpdateIban setOnClick(Callback<IbanWithAccount> onClick) {
    onMutation();
    super.setClickListener(onClick);
    return this;
  }

  @Override public ItemUpdateIban hide() {
    super.hide();
    return this;
  }

  @Override protected IbanHolder createNewHolder(ViewParent parent) {
    return new IbanHolder();
  }

  @Override public void onVisibilityStateChanged(int visibilityState, IbanHolder object) {
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * The iban takes part in equals and hashCode by value, so setting an equal object leaves the
   * model equal for diffing.
   */
  @Override public ItemUpdateIban setIban(IbanWithAccount iban) {
    onMutation();
    this.iban = iban;
    return this;
  }

  @Override public ItemUpdateIban id(long id) {
    super.id(id);
    return this;
  }

  @Override public ItemUpdateIban id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override public ItemUpdateIban id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override public ItemUpdateIban id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override public ItemUpdateIban id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override public ItemUpdateIban id(Number... ids) {
    super.id(ids);
    return this;
  }

  /**
   * Stored in showMainIcon; toString prints it under the builder name isMainIban.
   */
  @Override public ItemUpdateIban setMainIban(boolean isMainIban) {
    onMutation();
    this.showMainIcon = isMainIban;
    return this;
  }

  @Override public ItemUpdateIban layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Like the click callback, the long-click callback counts only by presence in equals and
   * hashCode.
   */
  @Override public ItemUpdateIban setOnLongClick(Callback<IbanWithAccount> onLongClick) {
    onMutation();
    super.setLongClickListener(onLongClick);
    return this;
  }

  @Override public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, IbanHolder object) {
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth,
          visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Adds the model to the controller, then hands it to addWithDebugValidation.
   */
  @Override public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Resets every field to its default, null or false, before super.reset, so a reused model keeps
   * no data or callbacks from its last use.
   */
  @Override public ItemUpdateIban reset() {
    boundListener = null;
    unboundListener = null;
    visibilityStateListener = null;
    visibilityListener = null;
    iban = null;
    showMainIcon = false;
    showFooter = false;
    super.setClickListener(null);
    super.setLongClickListener(null);
    super.reset();
    return this;
  }

  @Override public ItemUpdateIban show() {
    super.show();
    return this;
  }

  @Override public ItemUpdateIban show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Compares data fields by value and callbacks by presence, so only changes to the iban or the
   * two flags, or a callback being added or removed, make two models differ.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ItemUpdateIban)) return false;
    if (!super.equals(o)) return false;
    ItemUpdateIban that = (ItemUpdateIban) o;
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
    // Two null ibans are equal; a null and a non-null iban are not.
    if (iban != null ? !iban.equals(that.iban) : that.iban != null) {
      return false;
    }
    if (showMainIcon != that.showMainIcon) {
      return false;
    }
    if (showFooter != that.showFooter) {
      return false;
    }
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    if ((getLongClickListener() == null) != (that.getLongClickListener() == null)) {
      return false;
    }
    return true;
  }

  @Override public ItemUpdateIban spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * The unbound listener runs after the superclass has unbound the holder.
   */
  @Override public void unbind(IbanHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  /**
   * Uses the same fields as equals in the same order, so equal models get equal hashes; a null
   * iban adds 0.
   */
  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (iban != null ? iban.hashCode() : 0);
    result = 31 * result + (showMainIcon ? 1 : 0);
    result = 31 * result + (showFooter ? 1 : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    result = 31 * result + (getLongClickListener() != null ? 1 : 0);
    return result;
  }

  /**
   * Labels fields with the builder names, so showMainIcon appears as isMainIban and showFooter as
   * addFooter.
   */
  @Override public String toString() {
    return "ItemUpdateIban_{"
        + "iban=" + iban
        + ", isMainIban=" + showMainIcon
        + ", addFooter=" + showFooter
        + ", clickListener=" + getClickListener()
        + ", longClickListener=" + getLongClickListener()
        + "}"
        + super.toString();
  }
}
