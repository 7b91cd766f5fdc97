package app.repayment;

/**
 * String ids of the "when do you need the money" step of the loan simulation.
 */
public final class ExportRepository {
    private ExportRepository() {
    }

    public static final int receiveLoanTitle = com.cysarex.R.string.receiveLoanTitle;
    public static final int receiveLoanHint = com.cysarex.R.string.receiveLoanHint;
    public static final int receiveLoanButton = com.cysarex.R.string.receiveLoanButton;
}
