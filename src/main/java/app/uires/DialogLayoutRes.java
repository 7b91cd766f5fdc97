package app.uires;

/**
 * Layout ids of dialogs, under the names that the dialog helpers set them by.
 */
public final class DialogLayoutRes {

    private DialogLayoutRes() {
    }

    public static final int progressDialogLayout = com.cysarex.R.layout.progress_dialog;
}
