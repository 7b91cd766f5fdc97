/*
 * Builds an Epoxy list model for a header row layered on TitleActionModel, holding two strings and
 * one click callback. The builder names cross over: title() writes the parent's subtitle property
 * and subtitle() writes the title field, so a caller must pick the setter by where the value is
 * stored, not by its name. Every setter calls onMutation first, addTo records the model with its
 * controller, and handlePreBind and handlePostBind check that nothing changed since. equals and
 * hashCode compare both strings by value but the click callback and four optional listeners only
 * by presence, and reset clears all of them before the parent's reset.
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

public class ItemHeaderModel_ extends TitleActionModel implements GeneratedModel<TitleActionModel.TitleActionHolder>, ItemHeaderModelBuilder {
  /**
   * Run after each bind when set; only its presence affects equals and hashCode.
   */
  private OnModelBoundListener<ItemHeaderModel_, TitleActionModel.TitleActionHolder> boundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ItemHeaderModel_, TitleActionModel.TitleActionHolder> unboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ItemHeaderModel_, TitleActionModel.TitleActionHolder> visibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ItemHeaderModel_, TitleActionModel.TitleActionHolder> visibilityChangedListener_epoxyGeneratedModel;

  @Override
  public ItemHeaderModel_ title(String title) {
    onMutation();
    // The title() builder stores its value as the subtitle property of the parent, not in the
    // title field.
    super.setSubtitle(title);
    return this;
  }

  @Override
  public ItemHeaderModel_ onClick(Callback<Unit> action) {
    // Precedes the write so Epoxy can flag a change to a model already added to a controller.
    onMutation();
    // The onClick builder fills the parent's clickListener property.
    super.setClickListener(action);
    return this;
  }

  @Override
  protected TitleActionModel.TitleActionHolder createNewHolder(ViewParent parent) {
    // A fresh holder for each created view; the parent argument is unused.
    return new TitleActionModel.TitleActionHolder();
  }

  @Override
  public void handlePostBind(final TitleActionModel.TitleActionHolder object, int position) {
    if (boundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check below, so a change it makes mid-bind is reported.
      boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TitleActionModel.TitleActionHolder bElement,
      final int i) {
    // Compares the state now with what addTo recorded when the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override
  public ItemHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ItemHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ItemHeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemHeaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemHeaderModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ItemHeaderModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ItemHeaderModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemHeaderModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TitleActionModel.TitleActionHolder object) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TitleActionModel.TitleActionHolder object) {
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ItemHeaderModel_ reset() {
    boundListener_epoxyGeneratedModel = null;
    unboundListener_epoxyGeneratedModel = null;
    visibilityStateChangedListener_epoxyGeneratedModel = null;
    visibilityChangedListener_epoxyGeneratedModel = null;
    // Clears the title field, the parent's subtitle and the click callback, the three values the
    // builder setters write, before the parent's own reset.
    title = null;
    super.setSubtitle(null);
    super.setClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public ItemHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemHeaderModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state right after adding, which the two bind-time checks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public ItemHeaderModel_ subtitle(String subtitle) {
    onMutation();
    // subtitle() writes the title field, the mirror image of title(); for example, title("A") then
    // subtitle("B") leaves title as B and getSubtitle() as A.
    this.title = subtitle;
    return this;
  }

  @Override
  public void unbind(TitleActionModel.TitleActionHolder object) {
    // Parent unbinds first, then the listener runs, the reverse of the bind order.
    super.unbind(object);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ItemHeaderModel_)) return false;
    if (!super.equals(o)) return false;
    ItemHeaderModel_ that = (ItemHeaderModel_) o;
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) return false;
    if ((unboundListener_epoxyGeneratedModel == null) != (that.unboundListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) return false;
    // Both strings use null-safe String.equals, so changing either text marks the model as
    // changed.
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    if (getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null) return false;
    // The click callback counts only by presence, so a fresh lambda on each rebuild keeps the
    // model equal.
    if ((getClickListener() == null) != (that.getClickListener() == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Example with parent hash h, no Epoxy listeners, title "A" (hash 65), null subtitle and a
    // click callback set: h*31^7 + 65*31^2 + 1.
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The label "action" prints the parent's subtitle, which title() fills.
    return "ItemHeaderModel_{" +
        "title=" + title +
        ", action=" + getSubtitle() +
        ", actionClickListener=" + getClickListener() +
        "}" + super.toString();
  }
}
