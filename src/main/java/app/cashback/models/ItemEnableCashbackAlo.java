/*
 * An Epoxy model for a cashback button row built on ButtonModel, with the GeneratedModel hooks and
 * the fluent ItemEnableCashbackAloBuilder setters. Each setter that changes state calls onMutation
 * first, and the pre-bind and post-bind hooks call validateStateHasNotChangedSinceAdded, so
 * changes made after the model was added to an EpoxyController are caught. The bind, unbind and
 * visibility hooks forward to optional listeners, and reset clears those listeners and the click
 * callback. equals and hashCode compare the listeners and the click callback only by whether they
 * are set, so two models that differ only in their callback instance count as equal during Epoxy
 * diffing.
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

import app.ui.clicks.Callback;
import kotlin.Unit;

public class ItemEnableCashbackAlo extends ButtonModel
    implements GeneratedModel<ButtonModel.ButtonHolder>, ItemEnableCashbackAloBuilder {
  /**
   * Each of the four listeners is invoked from its matching hook only when non-null, and reset
   * sets all four back to null.
   */
  private OnModelBoundListener<ItemEnableCashbackAlo, ButtonModel.ButtonHolder> boundListener;

  private OnModelUnboundListener<ItemEnableCashbackAlo, ButtonModel.ButtonHolder> unboundListener;

  private OnModelVisibilityStateChangedListener<ItemEnableCashbackAlo, ButtonModel.ButtonHolder> visibilityStateListener;

  private OnModelVisibilityChangedListener<ItemEnableCashbackAlo, ButtonModel.ButtonHolder> visibilityListener;

  /**
   * Calls the bound listener before validating, so a listener that changes the model during bind
   * is still detected.
   */
  @Override public void handlePostBind(ButtonModel.ButtonHolder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Validates before binding, catching changes made after addTo but before the row is bound.
   */
  @Override public void handlePreBind(EpoxyViewHolder holder, ButtonModel.ButtonHolder object,
      int position) {
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * This override and the others like it change only the return type to this class, so fluent
   * chains keep access to the model's own setters.
   */
  @Override public ItemEnableCashbackAlo hide() {
    super.hide();
    return this;
  }

  @Override protected ButtonModel.ButtonHolder createNewHolder(ViewParent parent) {
    return new ButtonModel.ButtonHolder();
  }

  /**
   * Notifies the listener before the superclass sees the new visibility state.
   */
  @Override public void onVisibilityStateChanged(int visibilityState,
      ButtonModel.ButtonHolder object) {
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override public ItemEnableCashbackAlo id(long id) {
    super.id(id);
    return this;
  }

  @Override public ItemEnableCashbackAlo id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override public ItemEnableCashbackAlo id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override public ItemEnableCashbackAlo id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override public ItemEnableCashbackAlo id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override public ItemEnableCashbackAlo id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override public ItemEnableCashbackAlo layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Calls onMutation before storing the callback, so changing the click after the model was added
   * is flagged.
   */
  @Override public ItemEnableCashbackAlo onClick(Callback<Unit> onClick) {
    onMutation();
    super.setClickListener(onClick);
    return this;
  }

  @Override public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ButtonHolder object) {
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth,
          visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Clears this class's state before super.reset, leaving the model like a new one for reuse.
   */
  @Override public ItemEnableCashbackAlo reset() {
    boundListener = null;
    unboundListener = null;
    visibilityStateListener = null;
    visibilityListener = null;
    super.setClickListener(null);
    super.reset();
    return this;
  }

  @Override public ItemEnableCashbackAlo show() {
    super.show();
    return this;
  }

  @Override public ItemEnableCashbackAlo show(boolean show) {
    super.show(show);
    return this;
  }

  @Override public ItemEnableCashbackAlo spanSizeOverride(
      SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Unlike bind, the listener runs after the superclass has unbound the holder.
   */
  @Override public void unbind(ButtonHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  /**
   * Adds the model to the controller, then hands it to addWithDebugValidation.
   */
  @Override public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Listeners and the click callback count only by presence, so a new lambda with the same role
   * does not make the model differ and trigger a rebind.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ItemEnableCashbackAlo)) return false;
    if (!super.equals(o)) return false;
    ItemEnableCashbackAlo that = (ItemEnableCashbackAlo) o;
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
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Uses the same presence flags as equals, so equal models get equal hashes.
   */
  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    return result;
  }

  /**
   * Prints the click callback before the superclass's own description.
   */
  @Override public String toString() {
    return "ItemEnableCashbackAlo_{"
        + "onClick=" + getClickListener()
        + "}"
        + super.toString();
  }
}
