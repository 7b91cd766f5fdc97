/*
 * Holds the arguments for one OfferwallHighlightsUi.highlightsSheetEntry call as a Kotlin
 * Function2, so code that takes a two-argument function can run it later with a Composer and an
 * int. The constructor copies each argument into a public final field. invoke passes those fields
 * back unchanged, in the order the entry method takes them, and appends the two call arguments.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.cysarex.billing.BillingIntentFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PageContentLambda implements Function2 {
    public final BillingIntentFactory.PlanType $billingConfig;
    public final int $height;
    public final Function0 $onCancel;
    public final Function0 $onConfirm;
    public final Function0 $onDismiss;
    public final Function0 $onRetry;
    public final int $position;
    public final String $primaryAction;
    public final String $subtitle;
    public final ContextualHighlight $store;
    public final String $title;
    public final int $width;
    public final Modifier $modifier;
    public final int $mode;

    /**
     * Parameter order differs from field declaration order: the four callbacks map in turn to
     * onConfirm, onCancel, onDismiss and onRetry, and the three trailing ints to mode, width and
     * height.
     */
    public PageContentLambda(BillingIntentFactory.PlanType planType, ContextualHighlight contextualHighlight, int i, String str, String str2, String str3, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Modifier modifier, int i2, int i3, int i4) {
        this.$billingConfig = planType;
        this.$store = contextualHighlight;
        this.$position = i;
        this.$title = str;
        this.$subtitle = str2;
        this.$primaryAction = str3;
        this.$onConfirm = function0;
        this.$onCancel = function02;
        this.$onDismiss = function03;
        this.$onRetry = function04;
        this.$modifier = modifier;
        this.$mode = i2;
        this.$width = i3;
        this.$height = i4;
    }

    /**
     * p0 must be a Composer and p1 an Integer. Any other type throws ClassCastException, and a
     * null p1 throws NullPointerException when unboxed. The result is whatever
     * highlightsSheetEntry returns.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        return OfferwallHighlightsUi.highlightsSheetEntry(this.$billingConfig, this.$store, this.$position, this.$title, this.$subtitle, this.$primaryAction, this.$onConfirm, this.$onCancel, this.$onDismiss, this.$onRetry, this.$modifier, this.$mode, this.$width, this.$height, (Composer) p0, ((Integer) p1).intValue());
    }
}
