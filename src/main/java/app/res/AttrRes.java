package app.res;

/**
 * Theme attribute ids, under the names that the screens resolve them by.
 */
public final class AttrRes {

    private AttrRes() {
    }

    public static final int amountIcon = com.cysarex.R.attr.amountIcon;
    public static final int arrowIcon = com.cysarex.R.attr.arrowIcon;
    public static final int captionIcon = com.cysarex.R.attr.captionIcon;
    public static final int cardIllustration = com.cysarex.R.attr.cardIllustration;
    public static final int divider = com.cysarex.R.attr.divider;
    public static final int documentMissing = com.cysarex.R.attr.documentMissing;
    public static final int documentPresent = com.cysarex.R.attr.documentPresent;
    public static final int editIcon = com.cysarex.R.attr.editIcon;
    public static final int empty = com.cysarex.R.attr.empty;
    public static final int error = com.cysarex.R.attr.error;
    public static final int exitDialogIcon = com.cysarex.R.attr.exitDialogIcon;
    public static final int footerImage = com.cysarex.R.attr.footerImage;
    public static final int foregroundDefault = com.cysarex.R.attr.foregroundDefault;
    public static final int foregroundFinished = com.cysarex.R.attr.foregroundFinished;
    public static final int icCniBack = com.cysarex.R.attr.icCniBack;
    public static final int icCniFront = com.cysarex.R.attr.icCniFront;
    public static final int icPassport = com.cysarex.R.attr.icPassport;
    public static final int icPermitBack = com.cysarex.R.attr.icPermitBack;
    public static final int icPermitFront = com.cysarex.R.attr.icPermitFront;
    public static final int icUploadedFile = com.cysarex.R.attr.icUploadedFile;
    public static final int ic_collapse = com.cysarex.R.attr.ic_collapse;
    public static final int ic_expand = com.cysarex.R.attr.ic_expand;
    public static final int ic_funding_progress = com.cysarex.R.attr.ic_funding_progress;
    public static final int ic_funding_summary = com.cysarex.R.attr.ic_funding_summary;
    public static final int ic_funding_timeline = com.cysarex.R.attr.ic_funding_timeline;
    public static final int icon = com.cysarex.R.attr.icon;
    public static final int labelIcon = com.cysarex.R.attr.labelIcon;
    public static final int loanCardIcon = com.cysarex.R.attr.loanCardIcon;
    public static final int missing = com.cysarex.R.attr.missing;
    public static final int navigationIcon = com.cysarex.R.attr.navigationIcon;
    public static final int pending = com.cysarex.R.attr.pending;
    public static final int primaryIcon = com.cysarex.R.attr.primaryIcon;
    public static final int primaryId = com.cysarex.R.attr.primaryId;
    public static final int rateIcon = com.cysarex.R.attr.rateIcon;
    public static final int secondaryIcon = com.cysarex.R.attr.secondaryIcon;
    public static final int selectedCardForeground = com.cysarex.R.attr.selectedCardForeground;
    public static final int simulationIcon = com.cysarex.R.attr.simulationIcon;
    public static final int statementIcon = com.cysarex.R.attr.statementIcon;
    public static final int summaryIcon = com.cysarex.R.attr.summaryIcon;
    public static final int trailingIcon = com.cysarex.R.attr.trailingIcon;
    public static final int valid = com.cysarex.R.attr.valid;
    public static final int warningIcon = com.cysarex.R.attr.warningIcon;
}
