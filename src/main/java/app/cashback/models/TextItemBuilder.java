/*
 * A fluent builder interface with an id, a title, a subtitle and a click callback, each returning
 * the builder.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;

import app.ui.clicks.Callback;
import kotlin.Unit;

@EpoxyBuildScope
public interface TextItemBuilder {
  TextItemBuilder setOnClick(Callback<Unit> onClick);

  TextItemBuilder id(CharSequence id);

  TextItemBuilder setTitle(String title);

  TextItemBuilder setSubtitle(String subtitle);

}
