/*
 * Composes three nested bindings, one each for the add-bank, add-code and success blocks, under a
 * ConstraintLayout root. bind finds each block's root by id and passes it to the matching nested
 * bind before moving on, so the add-bank block is fully bound before the add-code id is looked up.
 * A missing block root throws a NullPointerException naming its id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cysarex.R;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class SponsorBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Nested binding over the view with id sponsor_add_bank; its inner views are reached through it,
   * not through this class.
   */
  @NonNull
  public final SponsorAddBankBinding sponsorAddBank;

  @NonNull
  public final SponsorAddCodeBinding sponsorAddCode;

  /**
   * Nested binding over the view with id success.
   */
  @NonNull
  public final SponsorSuccessBinding success;

  private SponsorBinding(@NonNull ConstraintLayout root, @NonNull SponsorAddBankBinding sponsorAddBank,
      @NonNull SponsorAddCodeBinding sponsorAddCode, @NonNull SponsorSuccessBinding success) {
    this.root = root;
    this.sponsorAddBank = sponsorAddBank;
    this.sponsorAddCode = sponsorAddCode;
    this.success = success;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SponsorBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the id of the missing block.
    int id;
    // A failed lookup breaks out with the id of the missing view.
    missingId: {
      id = R.id.sponsor_add_bank;
      View sponsorAddBank = ViewBindings.findChildViewById(rootView, id);
      if (sponsorAddBank == null) {
        break missingId;
      }
      // Runs before the next lookup, so anything this call throws surfaces ahead of the checks on
      // sponsor_add_code and success.
      SponsorAddBankBinding binding_sponsorAddBank = SponsorAddBankBinding.bind(sponsorAddBank);

      id = R.id.sponsor_add_code;
      View sponsorAddCode = ViewBindings.findChildViewById(rootView, id);
      if (sponsorAddCode == null) {
        break missingId;
      }
      SponsorAddCodeBinding binding_sponsorAddCode = SponsorAddCodeBinding.bind(sponsorAddCode);

      id = R.id.success;
      View success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }
      SponsorSuccessBinding binding_success = SponsorSuccessBinding.bind(success);

      // The root cast comes last and throws ClassCastException if rootView is not a
      // ConstraintLayout.
      return new SponsorBinding((ConstraintLayout) rootView, binding_sponsorAddBank,
          binding_sponsorAddCode, binding_success);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
