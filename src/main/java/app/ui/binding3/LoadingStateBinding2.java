/*
 * Wraps an inflated loading-state layout whose root is a CoordinatorLayout and holds direct
 * references to its app bar, toolbar, title, message, divider, progress bar, image and action
 * button, so callers avoid repeated lookups. Both inflate overloads end in bind. bind resolves
 * each child by resource id and builds the instance through the private constructor. If any of
 * these views is absent from the layout, bind throws instead of returning a partial binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class LoadingStateBinding2 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull public final AppBarLayout appBar;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextView titleView;
    @NonNull public final TextView messageView;
    @NonNull public final View divider;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final ImageView imageView;
    @NonNull public final BkButton actionButton;

    /**
     * The parameter order differs from the field declaration order. titleView and messageView
     * share a type, so swapping those two arguments would compile but wire the wrong views.
     */
    private LoadingStateBinding2(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull TextView titleView,
            @NonNull BkButton actionButton,
            @NonNull ImageView imageView,
            @NonNull TextView messageView,
            @NonNull ProgressBar progressBar,
            @NonNull View divider,
            @NonNull MaterialToolbar toolbar
    ){
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.messageView = messageView;
        this.progressBar = progressBar;
        this.divider = divider;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot(){
        return rootView;
    }

    @NonNull
    public static LoadingStateBinding2 inflate(@NonNull LayoutInflater inflater){
        // Passes a null parent, so the root gets no layout params from a container and is not
        // attached. The caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingStateBinding2 inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ){
        // Inflates with attach set to false even when attaching is requested. The parent is then
        // used only to build layout params, and the returned view is the layout root rather than
        // the parent. Attaching is done by hand below.
        View view = inflater.inflate(LayoutRes.loadingState2, parent, false);
        if (attachToParent){
            // Requires a non-null parent whenever attachToParent is true. The view is added before
            // bind runs, so a failed bind leaves it already attached.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LoadingStateBinding2 bind(@NonNull View view){
        // id is reassigned before each lookup. When a check fails, it still holds the id that
        // could not be found, and the error names exactly that view. Lookups stop at the first
        // miss.
        int id = PrimaryResourceIds.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = PrimaryResourceIds.loadingStateTitle;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = PrimaryResourceIds.loadingStateActionButton;
                BkButton actionButton = ViewBindings.findChildViewById(view, id);
                if (actionButton != null) {
                    id = PrimaryResourceIds.loadingStateImage;
                    ImageView imageView = ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = PrimaryResourceIds.loadingStateMessage;
                        TextView messageView = ViewBindings.findChildViewById(view, id);
                        if (messageView != null) {
                            id = PrimaryResourceIds.loadingStateProgress;
                            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = PrimaryResourceIds.loadingStateDivider;
                                View divider = ViewBindings.findChildViewById(view, id);
                                if (divider != null) {
                                    id = PrimaryResourceIds.toolbar;
                                    MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                                    if (toolbar != null) {
                                        // The cast assumes the bound view is a CoordinatorLayout.
                                        // A root of another type fails with ClassCastException
                                        // even when all children are present.
                                        return new LoadingStateBinding2(
                                                (CoordinatorLayout) view,
                                                appBar,
                                                titleView,
                                                actionButton,
                                                imageView,
                                                messageView,
                                                progressBar,
                                                divider,
                                                toolbar
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the remembered id into
        // its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
