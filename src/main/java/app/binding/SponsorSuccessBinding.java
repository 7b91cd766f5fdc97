/*
 * Binds a layout whose ConstraintLayout root holds an icon and a description text view. bind works
 * on a hierarchy the caller has already inflated and resolves both children by id. It throws an
 * exception naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

public final class SponsorSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView sponsorDescSuccess;

  @NonNull
  public final ConstraintLayout sponsorshipSuccessLayout;

  private SponsorSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView sponsorDescSuccess, @NonNull ConstraintLayout sponsorshipSuccessLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.sponsorDescSuccess = sponsorDescSuccess;
    this.sponsorshipSuccessLayout = sponsorshipSuccessLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsorSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Only icon and sponsor_desc_success are searched. A null result breaks out with id still set
    // to that lookup's id, so the exception below reports which of the two is absent.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sponsor_desc_success;
      TextView sponsorDescSuccess = ViewBindings.findChildViewById(rootView, id);
      if (sponsorDescSuccess == null) {
        break missingId;
      }

      // sponsorshipSuccessLayout is the root view itself, not a child lookup. It therefore needs no null check
      // and is the same object as rootView.
      ConstraintLayout sponsorshipSuccessLayout = (ConstraintLayout) rootView;

      return new SponsorSuccessBinding((ConstraintLayout) rootView, icon, sponsorDescSuccess,
          sponsorshipSuccessLayout);
    }
    // getResourceName converts the stored id into its package:type/entry name for the message, so
    // the error shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
