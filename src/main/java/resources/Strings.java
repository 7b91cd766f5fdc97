/*
 * Copies the app's string resource ids into constants, each field taking the R.string id of the
 * same name. The fields are sorted alphabetically and cover the basket dialogs, the blocked, OTP
 * and SCA messages, the IBAN errors, the generic dialog and the web view texts. The fields mix
 * camelCase and snake_case because each keeps its resource's name exactly. If a resource is
 * renamed, the matching field here no longer compiles.
 */
package resources;

/**
 * String resource ids, under the names that the screens read them by.
 */
public final class Strings {

    /**
     * Private so the holder is never instantiated.
     */
    private Strings() {
    }

    public static final int addIbanError = com.cysarex.R.string.addIbanError;
    public static final int addIbanTitle = com.cysarex.R.string.addIbanTitle;
    /**
     * Each basket dialog keeps its ids under one prefix: error has title, message and retry; exit
     * has title, confirm and cancel; few_available and unavailable each have title, message and
     * button; basket_title stands alone.
     */
    public static final int basket_error_message = com.cysarex.R.string.basket_error_message;
    public static final int basket_error_retry = com.cysarex.R.string.basket_error_retry;
    public static final int basket_error_title = com.cysarex.R.string.basket_error_title;
    public static final int basket_exit_cancel = com.cysarex.R.string.basket_exit_cancel;
    public static final int basket_exit_confirm = com.cysarex.R.string.basket_exit_confirm;
    public static final int basket_exit_title = com.cysarex.R.string.basket_exit_title;
    public static final int basket_few_available_button = com.cysarex.R.string.basket_few_available_button;
    public static final int basket_few_available_message = com.cysarex.R.string.basket_few_available_message;
    public static final int basket_few_available_title = com.cysarex.R.string.basket_few_available_title;
    public static final int basket_title = com.cysarex.R.string.basket_title;
    public static final int basket_unavailable_button = com.cysarex.R.string.basket_unavailable_button;
    public static final int basket_unavailable_message = com.cysarex.R.string.basket_unavailable_message;
    public static final int basket_unavailable_title = com.cysarex.R.string.basket_unavailable_title;
    /**
     * These messages use snake_case while the dialog, IBAN and web view ids use camelCase, because
     * each field mirrors its resource name as it stands.
     */
    public static final int blocked_limit_reached_message = com.cysarex.R.string.blocked_limit_reached_message;
    public static final int blocked_sms_limit_reached_message = com.cysarex.R.string.blocked_sms_limit_reached_message;
    public static final int dialogButton = com.cysarex.R.string.dialogButton;
    public static final int dialogSubtitle = com.cysarex.R.string.dialogSubtitle;
    public static final int dialogTitle = com.cysarex.R.string.dialogTitle;
    public static final int expired_device_message = com.cysarex.R.string.expired_device_message;
    public static final int goalSaveError = com.cysarex.R.string.goalSaveError;
    /**
     * Three separate IBAN texts exist: invalidIban, one for the label field and one for the name
     * field. A caller picks the one that matches the input that failed.
     */
    public static final int invalidIban = com.cysarex.R.string.invalidIban;
    public static final int invalidIbanLabel = com.cysarex.R.string.invalidIbanLabel;
    public static final int invalidIbanName = com.cysarex.R.string.invalidIbanName;
    public static final int invalid_phone_nb_message = com.cysarex.R.string.invalid_phone_nb_message;
    public static final int learnMoreText = com.cysarex.R.string.learnMoreText;
    public static final int optinSuccessToast = com.cysarex.R.string.optinSuccessToast;
    public static final int otp_failed_message = com.cysarex.R.string.otp_failed_message;
    public static final int otp_not_supported_message = com.cysarex.R.string.otp_not_supported_message;
    public static final int otp_required_message = com.cysarex.R.string.otp_required_message;
    public static final int sca_failed_quarantine_message = com.cysarex.R.string.sca_failed_quarantine_message;
    public static final int webViewTitle = com.cysarex.R.string.webViewTitle;
    /**
     * The web view's address is read as a string resource, like its title, so both change with the
     * resources rather than in code.
     */
    public static final int webViewUrl = com.cysarex.R.string.webViewUrl;
    public static final int wrong_otp_message = com.cysarex.R.string.wrong_otp_message;
}
