/*
 * Binds the nine required children of a CardView-rooted sheet, including an amount EditText, two
 * buttons, a progress bar and a tab layout. inflate creates the tree from a fixed layout and
 * delegates to bind. bind resolves each child in constructor order and either returns a complete
 * binding or throws, naming the first missing id. The root and the cardView field are both
 * CardView but are different objects. The root comes from the cast argument, while
 * findChildViewById searches only below the root, so cardView is a nested card.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public final class DalroTiaSettingsBinding2 implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final EditText amountInput;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final TabLayout moreLessTabs;

    private DalroTiaSettingsBinding2(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull ConstraintLayout constraintLayout, @NonNull EditText amountInput,
            @NonNull MaterialTextView subtitleText, @NonNull MaterialButton confirmButton,
            @NonNull MaterialButton deleteButton, @NonNull MaterialTextView titleText,
            @NonNull ProgressBar loadingBar, @NonNull TabLayout moreLessTabs) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.constraintLayout = constraintLayout;
        this.amountInput = amountInput;
        this.subtitleText = subtitleText;
        this.confirmButton = confirmButton;
        this.deleteButton = deleteButton;
        this.titleText = titleText;
        this.loadingBar = loadingBar;
        this.moreLessTabs = moreLessTabs;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DalroTiaSettingsBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root layout params that suit
        // the parent. addView then attaches it only on request, which requires a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_alert_balance_settings_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nine lookups run in the order of the constructor parameters. If, say, both mbtDelete and
     * pbLoading are absent, id still holds the mbtDelete id when the block exits, so only that one
     * is reported. The root cast happens last, after every lookup has succeeded.
     */
    @NonNull
    public static DalroTiaSettingsBinding2 bind(@NonNull View rootView) {
        // Breaks out with id set to the first child view that is missing.
        int id;
        missingId: {
            id = R.id.cardView3;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            // The field is named amountInput while the resource is edtAmount, and
            // materialTextView3 below feeds subtitleText. In both cases the field and id names
            // must be kept paired by hand.
            id = R.id.edtAmount;
            EditText amountInput = ViewBindings.findChildViewById(rootView, id);
            if (amountInput == null) {
                break missingId;
            }

            id = R.id.materialTextView3;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.mbtConfirm;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.mbtDelete;
            MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.mtvTitle;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the return means all nine children exist, so every
            // field passed to the constructor is non-null.
            id = R.id.tlMoreLess;
            TabLayout moreLessTabs = ViewBindings.findChildViewById(rootView, id);
            if (moreLessTabs == null) {
                break missingId;
            }

            return new DalroTiaSettingsBinding2((CardView) rootView, cardView, constraintLayout,
                    amountInput, subtitleText, confirmButton, deleteButton, titleText, loadingBar,
                    moreLessTabs);
        }
        // The numeric id is turned into its package:id/entry name, for example one ending in
        // id/mbtConfirm when the confirm button is missing. This makes the NullPointerException
        // message point straight at the layout entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
