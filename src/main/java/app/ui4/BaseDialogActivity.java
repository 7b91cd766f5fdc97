/*
 * Gives subclasses a shared ProgressDialog field that starts out null.
 */
package app.ui4;

import android.app.ProgressDialog;

public abstract class BaseDialogActivity extends BaseShakeActivity {
    protected ProgressDialog progressDialog = null;
}
