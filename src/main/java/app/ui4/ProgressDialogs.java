/*
 * Static helpers that create, show, time out and dismiss themed ProgressDialogs, reporting
 * exceptions to ErrorReporter instead of throwing them. Both creation paths go through
 * createAndShowDialog. Dismissal goes through dismissDialog, which acts only on a non-null dialog
 * that is showing.
 */
package app.ui4;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.uires.DialogLayoutRes;
import app.uires.ThemeRes;
import app.util.ErrorReporter;

public class ProgressDialogs {
    public static void dismissDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                ErrorReporter.INSTANCE.onError(e);
            }
        }
    }

    public static ProgressDialog createDialogOrNull(Context context) {
        try {
            return createAndShowDialog(context);
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return null;
    }

    /**
     * If creation fails, the error is reported and null is returned with no timer set. Otherwise
     * the dialog is dismissed after timeoutMs unless it has already closed.
     */
    public static ProgressDialog showTimedDialog(Context context, long timeoutMs) {
        ProgressDialog dialog = null;
        try {
            dialog = createAndShowDialog(context);
            dismissAfterDelay(dialog, timeoutMs);
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return dialog;
    }

    private static ProgressDialog createAndShowDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context, ThemeRes.progressDialogTheme);
        dialog.show();
        // Set after show, so this layout replaces the content the dialog built while showing.
        dialog.setContentView(DialogLayoutRes.progressDialogLayout);
        return dialog;
    }

    private static void dismissAfterDelay(@NonNull ProgressDialog dialog, long timeoutMs) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and the delayed dismissal later runs on that same thread.
        new Handler().postDelayed(() -> dismissQuietly(dialog), timeoutMs);
    }

    private static void dismissQuietly(ProgressDialog dialog) {
        try {
            dismissDialog(dialog);
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
    }

    public static boolean isDismissed(@Nullable ProgressDialog dialog) {
        return dialog == null || !dialog.isShowing();
    }
}
