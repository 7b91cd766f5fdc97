/*
 * A holder of int constants with no behaviour: each field takes the id of one entry of the
 * generated R class, so callers can write AttrRes.x instead of naming the R entry. Two kinds of id
 * sit side by side, R.drawable ids and R.attr ids, and only the R path on each line tells them
 * apart. The eight attr fields are empty, error, foregroundDefault, foregroundFinished, missing,
 * pending, primaryId and valid.
 */
package app.res;

/**
 * Theme attribute ids (primaryId, a card's default style, the check states that IdCheckActivity resolves, and the
 * foregrounds of the credit line summary's step cards), and
 * the drawables that the credit screens load under these names (painterResource, setImageResource, backgrounds).
 */
public final class AttrRes {

    /**
     * The private constructor keeps the class from being instantiated, so it is only read through
     * its static fields.
     */
    private AttrRes() {
    }

    /**
     * Most fields from here on are drawable ids that can go straight to setImageResource or
     * painterResource. The fields are sorted by name, not by kind, so attr and drawable ids are
     * interleaved.
     */
    public static final int amountIcon = com.cysarex.R.drawable.amountIcon;
    public static final int arrowIcon = com.cysarex.R.drawable.arrowIcon;
    public static final int captionIcon = com.cysarex.R.drawable.captionIcon;
    public static final int cardIllustration = com.cysarex.R.drawable.cardIllustration;
    public static final int divider = com.cysarex.R.drawable.divider;
    public static final int documentMissing = com.cysarex.R.drawable.documentMissing;
    public static final int documentPresent = com.cysarex.R.drawable.documentPresent;
    public static final int editIcon = com.cysarex.R.drawable.editIcon;
    /**
     * This is an attr id, not a drawable. It names a theme attribute, so it has to be resolved
     * through the current theme, for example with Theme.resolveAttribute, to reach the resource it
     * points to.
     */
    public static final int empty = com.cysarex.R.attr.empty;
    public static final int error = com.cysarex.R.attr.error;
    public static final int exitDialogIcon = com.cysarex.R.drawable.exitDialogIcon;
    public static final int footerImage = com.cysarex.R.drawable.footerImage;
    public static final int foregroundDefault = com.cysarex.R.attr.foregroundDefault;
    public static final int foregroundFinished = com.cysarex.R.attr.foregroundFinished;
    public static final int icCniBack = com.cysarex.R.drawable.icCniBack;
    public static final int icCniFront = com.cysarex.R.drawable.icCniFront;
    public static final int icPassport = com.cysarex.R.drawable.icPassport;
    public static final int icPermitBack = com.cysarex.R.drawable.icPermitBack;
    public static final int icPermitFront = com.cysarex.R.drawable.icPermitFront;
    public static final int icUploadedFile = com.cysarex.R.drawable.icUploadedFile;
    public static final int ic_collapse = com.cysarex.R.drawable.ic_collapse;
    public static final int ic_expand = com.cysarex.R.drawable.ic_expand;
    public static final int ic_funding_progress = com.cysarex.R.drawable.ic_funding_progress;
    public static final int ic_funding_summary = com.cysarex.R.drawable.ic_funding_summary;
    public static final int ic_funding_timeline = com.cysarex.R.drawable.ic_funding_timeline;
    public static final int icon = com.cysarex.R.drawable.icon;
    public static final int labelIcon = com.cysarex.R.drawable.labelIcon;
    public static final int loanCardIcon = com.cysarex.R.drawable.loanCardIcon;
    public static final int missing = com.cysarex.R.attr.missing;
    /**
     * The field name and the resource name differ: the id is R.drawable.navigation_icon, the same
     * drawable that RDrawable.NAVIGATION_ICON holds.
     */
    public static final int navigationIcon = com.cysarex.R.drawable.navigation_icon;
    public static final int pending = com.cysarex.R.attr.pending;
    public static final int primaryIcon = com.cysarex.R.drawable.primaryIcon;
    public static final int primaryId = com.cysarex.R.attr.primaryId;
    public static final int rateIcon = com.cysarex.R.drawable.rateIcon;
    public static final int secondaryIcon = com.cysarex.R.drawable.secondaryIcon;
    public static final int selectedCardForeground = com.cysarex.R.drawable.selectedCardForeground;
    public static final int simulationIcon = com.cysarex.R.drawable.simulationIcon;
    public static final int statementIcon = com.cysarex.R.drawable.statementIcon;
    public static final int summaryIcon = com.cysarex.R.drawable.summaryIcon;
    public static final int trailingIcon = com.cysarex.R.drawable.trailingIcon;
    public static final int valid = com.cysarex.R.attr.valid;
    public static final int warningIcon = com.cysarex.R.drawable.warningIcon;
}
