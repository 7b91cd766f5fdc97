/*
 * Builds an Epoxy list model for a card whose only configurable state is one click callback,
 * stored on the CardClickModel parent through setOnClick. Each setter calls onMutation before
 * writing, addTo records the model with its controller, and handlePreBind and handlePostBind then
 * check that the state seen at binding still matches the state recorded when it was added. Four
 * optional listener fields are called around bind, unbind and visibility events when non-null, and
 * each id, layout, show, hide and span override returns this so calls can be chained. equals and
 * hashCode look only at whether the listeners and callback are present, not at which ones, so
 * swapping one click lambda for another does not count as a change.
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

public class AloAccessModel_ extends CardClickModel implements GeneratedModel<CardClickModel.CardClickHolder>, AloAccessModelBuilder {
  /**
   * Run after each bind when set; only its null or non-null state enters equals and hashCode.
   */
  private OnModelBoundListener<AloAccessModel_, CardClickModel.CardClickHolder> boundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<AloAccessModel_, CardClickModel.CardClickHolder> unboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<AloAccessModel_, CardClickModel.CardClickHolder> visibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<AloAccessModel_, CardClickModel.CardClickHolder> visibilityChangedListener_epoxyGeneratedModel;

  @Override
  public AloAccessModel_ action(Callback<Unit> action) {
    // Must run before the write so Epoxy can flag a change made after the model was added to a
    // controller.
    onMutation();
    super.setOnClick(action);
    return this;
  }

  @Override
  protected CardClickModel.CardClickHolder createNewHolder(ViewParent parent) {
    // A fresh holder per created view; the parent view is not needed to build it.
    return new CardClickModel.CardClickHolder();
  }

  @Override
  public void handlePostBind(final CardClickModel.CardClickHolder object, int position) {
    if (boundListener_epoxyGeneratedModel != null) {
      // The bound listener runs before the check below, so a listener that changes the model
      // during binding is caught.
      boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardClickModel.CardClickHolder bElement,
      final int i) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override
  public AloAccessModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public AloAccessModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AloAccessModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AloAccessModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AloAccessModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public AloAccessModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public AloAccessModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AloAccessModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CardClickModel.CardClickHolder object) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CardClickModel.CardClickHolder object) {
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public AloAccessModel_ reset() {
    boundListener_epoxyGeneratedModel = null;
    unboundListener_epoxyGeneratedModel = null;
    visibilityStateChangedListener_epoxyGeneratedModel = null;
    visibilityChangedListener_epoxyGeneratedModel = null;
    // Clears the callback through the parent setter directly, then lets the parent reset its own
    // state last.
    super.setOnClick(null);
    super.reset();
    return this;
  }

  @Override
  public AloAccessModel_ show() {
    super.show();
    return this;
  }

  @Override
  public AloAccessModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AloAccessModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(CardClickModel.CardClickHolder object) {
    // Unbinding runs the parent first and the listener after, the reverse of the bind order.
    super.unbind(object);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state right after it is added, which the two bind-time checks compare
    // against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AloAccessModel_)) return false;
    if (!super.equals(o)) return false;
    AloAccessModel_ that = (AloAccessModel_) o;
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) return false;
    if ((unboundListener_epoxyGeneratedModel == null) != (that.unboundListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) return false;
    // Presence only: two models holding different non-null callbacks compare equal, so replacing
    // the lambda on each rebuild does not rebind the card.
    if ((getOnClick() == null) != (that.getOnClick() == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals, with each nullable field adding 1 or 0 after a multiply by 31; with super
    // hash h, no listeners and a callback set, the result is h*31^5 + 1, wrapping on int overflow.
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemAloAccess_{" +
        "actionClickListener=" + getOnClick() +
        "}" + super.toString();
  }
}
