/*
 * Stores a Context and a PartnerOffer and, each time it is invoked with no arguments, calls
 * WebCardFactory.openWebView with them and returns what that call returns.
 */
package app.goal.ui;

import android.content.Context;

import app.optimize.model.PartnerOffer;

import kotlin.jvm.functions.Function0;

public final class ContextAccountFactory implements Function0 {
    public final Context context;
    public final PartnerOffer offer;

    public ContextAccountFactory(Context context, PartnerOffer offer) {
        this.context = context;
        this.offer = offer;
    }

    @Override
    public final Object invoke() {
        return WebCardFactory.openWebView(context, offer);
    }
}
