/*
 * Stores a Context and a PartnerOffer, held in the field named factory, and on every no-argument
 * invoke passes both to InvestmentCardContent.openInvestmentPage and returns its result.
 */
package app.goal.ui;

import android.content.Context;

import app.optimize.model.PartnerOffer;

import kotlin.jvm.functions.Function0;

public final class ContextProviderFunction implements Function0 {
    public final Context context;
    public final PartnerOffer factory;

    public ContextProviderFunction(Context context, PartnerOffer factory) {
        this.context = context;
        this.factory = factory;
    }

    @Override
    public final Object invoke() {
        return InvestmentCardContent.openInvestmentPage(context, factory);
    }
}
