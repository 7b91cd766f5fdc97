/*
 * Declares chained Epoxy builder setters for a model's utilisation step, its expanded flag and its
 * string id.
 */
package app.cashback.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.cysarex.data.cashback.UtilisationStep;

@EpoxyBuildScope
public interface HowToSpecificModelBuilder {
  HowToSpecificModelBuilder utilisationStep(UtilisationStep utilisationStep);

  HowToSpecificModelBuilder id(CharSequence key);

  HowToSpecificModelBuilder stateExpanded(boolean stateExpanded);
}
