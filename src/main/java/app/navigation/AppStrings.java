/*
 * Constants that give the screens' string resources short names, each equal to the matching
 * R.string id. Every field here has the same name as its resource, so renaming a resource stops
 * this class from compiling until the field follows.
 */
package app.navigation;

/**
 * String resource ids, under the names that the screens read them by.
 */
public final class AppStrings {

    /**
     * Private constructor: the class only holds constants.
     */
    private AppStrings() {
    }

    /**
     * The constant keeps the upper-case resource name unchanged.
     */
    public static final int TITLE_FORMAT = com.cysarex.R.string.TITLE_FORMAT;
    public static final int bankPickerTitle = com.cysarex.R.string.bankPickerTitle;
    public static final int confirmDialogTitle = com.cysarex.R.string.confirmDialogTitle;
    public static final int confirmMessage = com.cysarex.R.string.confirmMessage;
    public static final int confirmTitle = com.cysarex.R.string.confirmTitle;
    public static final int conflictError = com.cysarex.R.string.conflictError;
    public static final int continueLabel = com.cysarex.R.string.continueLabel;
    /**
     * This is a string id; ColorIds.daily is a drawable with the same name, so the class prefix
     * decides which resource a screen gets.
     */
    public static final int daily = com.cysarex.R.string.daily;
    public static final int done = com.cysarex.R.string.done;
    public static final int filterLabel = com.cysarex.R.string.filterLabel;
    public static final int finish = com.cysarex.R.string.finish;
    /**
     * The error message ids are grouped here: generic, unknown, validation, conflict, wrong
     * password and bank suggestion.
     */
    public static final int genericError = com.cysarex.R.string.genericError;
    public static final int headerTitle = com.cysarex.R.string.headerTitle;
    public static final int proCompanyLabel = com.cysarex.R.string.proCompanyLabel;
    public static final int proNameLabel = com.cysarex.R.string.proNameLabel;
    public static final int proStatementLabel = com.cysarex.R.string.proStatementLabel;
    public static final int sectionLabel = com.cysarex.R.string.sectionLabel;
    public static final int suggestBankError = com.cysarex.R.string.suggestBankError;
    public static final int suggestBankTitle = com.cysarex.R.string.suggestBankTitle;
    public static final int unknownError = com.cysarex.R.string.unknownError;
    public static final int validationError = com.cysarex.R.string.validationError;
    public static final int wrongPasswordError = com.cysarex.R.string.wrongPasswordError;
}
