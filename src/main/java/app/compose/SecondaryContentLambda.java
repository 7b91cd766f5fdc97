/*
 * Holds the arguments for an OfferwallHighlightsUi.highlightContentEntry call and exposes that
 * call as a Kotlin Function2 that takes a Composer and an int.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.cysarex.billing.BillingIntentFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SecondaryContentLambda implements Function2 {
    public final BillingIntentFactory.PlanType $billingConfig;
    public final int $height;
    public final Function0 $onCancel;
    public final Function0 $onConfirm;
    public final String $subtitle;
    public final ContextualHighlight $store;
    public final String $title;
    public final int $width;
    public final Modifier $modifier;
    public final Integer $mode;

    /**
     * Unlike PageContentLambda, mode is a boxed Integer here and is passed through as is, so it
     * can be null. The two trailing ints become width and height.
     */
    public SecondaryContentLambda(BillingIntentFactory.PlanType planType, ContextualHighlight contextualHighlight, Integer num, String str, String str2, Function0 function0, Function0 function02, Modifier modifier, int i, int i2) {
        this.$billingConfig = planType;
        this.$store = contextualHighlight;
        this.$mode = num;
        this.$title = str;
        this.$subtitle = str2;
        this.$onConfirm = function0;
        this.$onCancel = function02;
        this.$modifier = modifier;
        this.$width = i;
        this.$height = i2;
    }

    /**
     * Casts p0 to Composer and unboxes p1. A wrong type, or a null p1, fails at runtime before
     * highlightContentEntry is called.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        return OfferwallHighlightsUi.highlightContentEntry(this.$billingConfig, this.$store, this.$mode, this.$title, this.$subtitle, this.$onConfirm, this.$onCancel, this.$modifier, this.$width, this.$height, (Composer) p0, ((Integer) p1).intValue());
    }
}
