/*
 * Builds an Epoxy list model for one utilisation step with an expanded flag, layered on
 * UtilisationStepModel: utilisationStep is written straight into the parent's field, while the
 * flag goes through the parent's setExpanded. Both setters call onMutation first, addTo records
 * the model with its controller, and handlePreBind and handlePostBind check that nothing changed
 * between adding and binding. Four optional listeners are called around bind, unbind and
 * visibility events when non-null, and the id, layout, show, hide and span overrides only re-type
 * the chained return. equals and hashCode compare the step by value and the flag exactly, but the
 * listeners only by presence.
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
import com.cysarex.data.cashback.UtilisationStep;

public class HowToSpecificModel_ extends UtilisationStepModel implements GeneratedModel<UtilisationStepModel.UtilisationStepHolder>, HowToSpecificModelBuilder {
  /**
   * Optional hook run after each bind; only whether it is null affects equals and hashCode.
   */
  private OnModelBoundListener<HowToSpecificModel_, UtilisationStepModel.UtilisationStepHolder> boundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<HowToSpecificModel_, UtilisationStepModel.UtilisationStepHolder> unboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<HowToSpecificModel_, UtilisationStepModel.UtilisationStepHolder> visibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<HowToSpecificModel_, UtilisationStepModel.UtilisationStepHolder> visibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected UtilisationStepModel.UtilisationStepHolder createNewHolder(ViewParent parent) {
    // A fresh holder per created view; the parent argument is not used.
    return new UtilisationStepModel.UtilisationStepHolder();
  }

  @Override
  public void handlePostBind(final UtilisationStepModel.UtilisationStepHolder object, int position) {
    if (boundListener_epoxyGeneratedModel != null) {
      // Runs before the check below so that a listener changing the model mid-bind is reported.
      boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final UtilisationStepModel.UtilisationStepHolder bElement,
      final int i) {
    // Compares the current state with what addTo recorded, catching edits made after the model was
    // added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override
  public HowToSpecificModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public HowToSpecificModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HowToSpecificModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HowToSpecificModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HowToSpecificModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HowToSpecificModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HowToSpecificModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HowToSpecificModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, UtilisationStepModel.UtilisationStepHolder object) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    // The visibility listener is notified before the parent's own handling.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, UtilisationStepModel.UtilisationStepHolder object) {
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public HowToSpecificModel_ reset() {
    boundListener_epoxyGeneratedModel = null;
    unboundListener_epoxyGeneratedModel = null;
    visibilityStateChangedListener_epoxyGeneratedModel = null;
    visibilityChangedListener_epoxyGeneratedModel = null;
    // Returns the step and the flag to null and false before the parent's reset runs.
    utilisationStep = null;
    super.setExpanded(false);
    super.reset();
    return this;
  }

  @Override
  public HowToSpecificModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HowToSpecificModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HowToSpecificModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public HowToSpecificModel_ stateExpanded(boolean stateExpanded) {
    // Called before the write so Epoxy can flag a change to a model already added to a controller.
    onMutation();
    super.setExpanded(stateExpanded);
    return this;
  }

  @Override
  public void unbind(UtilisationStepModel.UtilisationStepHolder object) {
    // Parent unbinds first, then the listener runs, the reverse of the bind order.
    super.unbind(object);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Records the model's state right after adding it, for the two bind-time checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public HowToSpecificModel_ utilisationStep(UtilisationStep utilisationStep) {
    onMutation();
    // Null is accepted here; equals and hashCode treat a null step as its own value.
    this.utilisationStep = utilisationStep;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof HowToSpecificModel_)) return false;
    if (!super.equals(o)) return false;
    HowToSpecificModel_ that = (HowToSpecificModel_) o;
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) return false;
    if ((unboundListener_epoxyGeneratedModel == null) != (that.unboundListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) return false;
    // Null-safe comparison through UtilisationStep.equals, so whether a new but equal step object
    // counts as unchanged depends on that class's equals.
    if (utilisationStep != null ? !utilisationStep.equals(that.utilisationStep) : that.utilisationStep != null) return false;
    if (getExpanded() != that.getExpanded()) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (utilisationStep != null ? utilisationStep.hashCode() : 0);
    // Example: toggling expanded from false to true leaves every earlier term alone and raises the
    // final result by exactly 1, so the bind-time check sees a different hash.
    result = 31 * result + (getExpanded() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemMerchantHowToSpecific_{" +
        "utilisationStep=" + utilisationStep +
        ", stateExpanded=" + getExpanded() +
        "}" + super.toString();
  }
}
