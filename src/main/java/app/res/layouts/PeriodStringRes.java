/*
 * A constants holder of R.string ids for period names, read by int id wherever a period is
 * labelled.
 */
package app.res.layouts;

/**
 * String ids of the names of the periods.
 */
public final class PeriodStringRes {

    private PeriodStringRes() {
    }

    /**
     * Two naming sets share the class as separate strings: custom, monthly, biMonthly, quarterly,
     * semiAnnually and annually, and the period_ set of month, quarter, year and custom.
     */
    public static final int annually = com.cysarex.R.string.annually;
    public static final int biMonthly = com.cysarex.R.string.biMonthly;
    public static final int custom = com.cysarex.R.string.custom;
    public static final int monthly = com.cysarex.R.string.monthly;
    public static final int period_custom = com.cysarex.R.string.period_custom;
    public static final int period_month = com.cysarex.R.string.period_month;
    public static final int period_quarter = com.cysarex.R.string.period_quarter;
    public static final int period_year = com.cysarex.R.string.period_year;
    public static final int quarterly = com.cysarex.R.string.quarterly;
    public static final int semiAnnually = com.cysarex.R.string.semiAnnually;
}
