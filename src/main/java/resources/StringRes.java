package resources;

/**
 * String resource ids of the pincode screen: the labels of its action key and the texts of the
 * biometric prompt.
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int keyStateText = com.cysarex.R.string.pincode_key_cancel;
    public static final int mutableKeyStateText = com.cysarex.R.string.pincode_key_empty;
    public static final int biometryLockoutError = com.cysarex.R.string.biometry_lockout_error;
    public static final int biometryFailed = com.cysarex.R.string.biometry_failed;
    public static final int biometryPromptTitle = com.cysarex.R.string.biometry_prompt_title;
    public static final int biometryPromptSubtitle = com.cysarex.R.string.biometry_prompt_subtitle;
    public static final int biometryPromptNegativeButton = com.cysarex.R.string.biometry_prompt_negative_button;
}
