/*
 * Exposes only id to Kotlin build blocks for this header row.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface ItemChooseIbanHeaderModelBuilder {
    ItemChooseIbanHeaderModelBuilder id(CharSequence key);
}
