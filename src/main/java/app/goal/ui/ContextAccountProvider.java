/*
 * Stores a Context and a PartnerOffer and, on every no-argument invoke, calls
 * InvestmentCardFactory.openWebView with them and returns that call's result.
 */
package app.goal.ui;

import android.content.Context;

import app.optimize.model.PartnerOffer;

import kotlin.jvm.functions.Function0;

public final class ContextAccountProvider implements Function0 {
    public final Context context;
    public final PartnerOffer offer;

    public ContextAccountProvider(Context context, PartnerOffer offer) {
        this.context = context;
        this.offer = offer;
    }

    @Override
    public final Object invoke() {
        return InvestmentCardFactory.openWebView(context, offer);
    }
}
