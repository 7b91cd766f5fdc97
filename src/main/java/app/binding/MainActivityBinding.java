/*
 * Binds the main screen layout, whose root DrawerLayout contains the coordinator, app bar,
 * toolbar, bottom navigation, bottom sheet, fragment host, confetti view and four ComposeView
 * slots. inflate creates the tree from the layout and passes it to bind. bind resolves each child
 * by id in a fixed sequence and builds the holder only once all are found. If any lookup returns
 * null, bind stops there and throws with that id's name, so a partly filled binding is never
 * returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkBottomSheet;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import nl.dionsegijn.konfetti.KonfettiView;

public final class MainActivityBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ComposeView alertAccountNotConnect;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final BkBottomSheet bottomSheet;

    @NonNull
    public final CoordinatorLayout clContent;

    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    /**
     * Same object as root: bind passes the cast root view for both, so drawer and getRoot() refer
     * to one DrawerLayout.
     */
    @NonNull
    public final DrawerLayout drawer;

    @NonNull
    public final FragmentContainerView fcvContent;

    @NonNull
    public final KonfettiView konfettiView;

    @NonNull
    public final ComposeView loanEligibility;

    @NonNull
    public final ComposeView loveFunnel;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ComposeView toastView;

    private MainActivityBinding(@NonNull DrawerLayout root, @NonNull AppBarLayout appBar,
            @NonNull ComposeView alertAccountNotConnect,
            @NonNull BottomNavigationView bottomNavigation, @NonNull BkBottomSheet bottomSheet,
            @NonNull CoordinatorLayout clContent, @NonNull CoordinatorLayout coordinatorRoot,
            @NonNull DrawerLayout drawer, @NonNull FragmentContainerView fcvContent,
            @NonNull KonfettiView konfettiView, @NonNull ComposeView loanEligibility,
            @NonNull ComposeView loveFunnel, @NonNull Toolbar toolbar,
            @NonNull ComposeView toastView) {
        this.root = root;
        this.appBar = appBar;
        this.alertAccountNotConnect = alertAccountNotConnect;
        this.bottomNavigation = bottomNavigation;
        this.bottomSheet = bottomSheet;
        this.clContent = clContent;
        this.coordinatorRoot = coordinatorRoot;
        this.drawer = drawer;
        this.fcvContent = fcvContent;
        this.konfettiView = konfettiView;
        this.loanEligibility = loanEligibility;
        this.loveFunnel = loveFunnel;
        this.toolbar = toolbar;
        this.toastView = toastView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params come from one, and the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Adding to the parent happens by hand when
        // attachToParent is set, and a null parent in that case would fail on addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookup order matters only for the error, because the first null result ends the block
        // and id then names that child. For example, a layout missing both cvLoveFunnel and
        // konfetti_view reports cvLoveFunnel, since it is checked earlier.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.app_bar_toolbar;
            // The toolbar field is filled from the app_bar_toolbar id, not from an id named
            // toolbar.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_fragment;
            BkBottomSheet bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.clContent;
            CoordinatorLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.coordinator_root;
            CoordinatorLayout coordinatorRoot = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorRoot == null) {
                break missingId;
            }

            id = R.id.cvAlertAccountNotConnect;
            ComposeView alertAccountNotConnect = ViewBindings.findChildViewById(rootView, id);
            if (alertAccountNotConnect == null) {
                break missingId;
            }

            id = R.id.cvLoanEligibility;
            ComposeView loanEligibility = ViewBindings.findChildViewById(rootView, id);
            if (loanEligibility == null) {
                break missingId;
            }

            id = R.id.cvLoveFunnel;
            ComposeView loveFunnel = ViewBindings.findChildViewById(rootView, id);
            if (loveFunnel == null) {
                break missingId;
            }

            id = R.id.cvToastView;
            ComposeView toastView = ViewBindings.findChildViewById(rootView, id);
            if (toastView == null) {
                break missingId;
            }

            // The drawer is not looked up as a child but taken from the root itself, so this cast
            // throws ClassCastException if the root is another type.
            DrawerLayout drawer = (DrawerLayout) rootView;

            id = R.id.fcvContent;
            FragmentContainerView fcvContent = ViewBindings.findChildViewById(rootView, id);
            if (fcvContent == null) {
                break missingId;
            }

            id = R.id.konfetti_view;
            KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
            if (konfettiView == null) {
                break missingId;
            }

            // Constructor argument order differs from lookup order, and each local is matched to
            // its parameter by position. Any reordering must keep the two aligned.
            return new MainActivityBinding((DrawerLayout) rootView, appBar, alertAccountNotConnect,
                    bottomNavigation, bottomSheet, clContent, coordinatorRoot, drawer, fcvContent,
                    konfettiView, loanEligibility, loveFunnel, toolbar, toastView);
        }
        // getResourceName maps the failing id to its package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
