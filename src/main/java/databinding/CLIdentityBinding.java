/*
 * Gives typed access to the cl_identity layout: a toolbar, a RadioGroup with three radio buttons,
 * three sections of upload cards, two texts, a confirm button and a progress bar. The inflate
 * overloads create the root and pass it to bind. bind resolves thirty-one children one by one in
 * field order and stops at the first missing one with a NullPointerException naming it. Only when
 * every lookup succeeds does the private constructor store them, so a binding never holds a null
 * view. The root must be a ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

/**
 * Binds the credit line identity screen: document type choice, the upload cards of each
 * document, privacy link, error text, confirm button and progress.
 */
public final class CLIdentityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The RadioGroup and the three buttons below are separate fields. This class does not tie a
   * checked button to a section, so that mapping is left to callers.
   */
  @NonNull
  public final RadioGroup documentTypeGroup;

  @NonNull
  public final RadioButton cniRadio;

  @NonNull
  public final RadioButton passportRadio;

  @NonNull
  public final RadioButton permitRadio;

  /**
   * The cni section: a container with a front and a back card, each card holding an icon, a label
   * and an upload image.
   */
  @NonNull
  public final ConstraintLayout cniContainer;

  /**
   * Cards are found by id anywhere below the root, so these fields do not record which container a
   * card sits in.
   */
  @NonNull
  public final ConstraintLayout cniFrontCard;

  @NonNull
  public final ImageView cniFrontIcon;

  @NonNull
  public final TextView cniFrontLabel;

  @NonNull
  public final ImageView cniFrontUpload;

  @NonNull
  public final ConstraintLayout cniBackCard;

  @NonNull
  public final ImageView cniBackIcon;

  @NonNull
  public final TextView cniBackLabel;

  @NonNull
  public final ImageView cniBackUpload;

  /**
   * Unlike the other two sections, passport has no front and back split; its icon, label and
   * upload image are listed directly after one container field.
   */
  @NonNull
  public final ConstraintLayout passportContainer;

  @NonNull
  public final ImageView passportIcon;

  @NonNull
  public final TextView passportLabel;

  @NonNull
  public final ImageView passportUpload;

  /**
   * The permit section mirrors cni: a container plus front and back cards, each with an icon, a
   * label and an upload image.
   */
  @NonNull
  public final ConstraintLayout permitContainer;

  @NonNull
  public final ConstraintLayout permitFrontCard;

  @NonNull
  public final ImageView permitFrontIcon;

  @NonNull
  public final TextView permitFrontLabel;

  @NonNull
  public final ImageView permitFrontUpload;

  @NonNull
  public final ConstraintLayout permitBackCard;

  @NonNull
  public final ImageView permitBackIcon;

  @NonNull
  public final TextView permitBackLabel;

  @NonNull
  public final ImageView permitBackUpload;

  /**
   * privacyPolicy and tvError are plain TextViews; nothing here sets their text or visibility.
   */
  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final BkButton bkButtonConfirm;

  /**
   * A plain android ProgressBar, independent of bkButtonConfirm. Any link between the loading
   * state and the button is up to callers.
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Private and reached only from bind, with thirty-one checked views plus the cast root. The
   * argument order in bind must match this parameter list, since many parameters share a type and
   * a swap would still compile.
   */
  private CLIdentityBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RadioGroup documentTypeGroup, @NonNull RadioButton cniRadio,
      @NonNull RadioButton passportRadio, @NonNull RadioButton permitRadio,
      @NonNull ConstraintLayout cniContainer, @NonNull ConstraintLayout cniFrontCard,
      @NonNull ImageView cniFrontIcon, @NonNull TextView cniFrontLabel,
      @NonNull ImageView cniFrontUpload, @NonNull ConstraintLayout cniBackCard,
      @NonNull ImageView cniBackIcon, @NonNull TextView cniBackLabel,
      @NonNull ImageView cniBackUpload, @NonNull ConstraintLayout passportContainer,
      @NonNull ImageView passportIcon, @NonNull TextView passportLabel,
      @NonNull ImageView passportUpload, @NonNull ConstraintLayout permitContainer,
      @NonNull ConstraintLayout permitFrontCard, @NonNull ImageView permitFrontIcon,
      @NonNull TextView permitFrontLabel, @NonNull ImageView permitFrontUpload,
      @NonNull ConstraintLayout permitBackCard, @NonNull ImageView permitBackIcon,
      @NonNull TextView permitBackLabel, @NonNull ImageView permitBackUpload,
      @NonNull TextView privacyPolicy, @NonNull TextView tvError, @NonNull BkButton bkButtonConfirm,
      @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.documentTypeGroup = documentTypeGroup;
    this.cniRadio = cniRadio;
    this.passportRadio = passportRadio;
    this.permitRadio = permitRadio;
    this.cniContainer = cniContainer;
    this.cniFrontCard = cniFrontCard;
    this.cniFrontIcon = cniFrontIcon;
    this.cniFrontLabel = cniFrontLabel;
    this.cniFrontUpload = cniFrontUpload;
    this.cniBackCard = cniBackCard;
    this.cniBackIcon = cniBackIcon;
    this.cniBackLabel = cniBackLabel;
    this.cniBackUpload = cniBackUpload;
    this.passportContainer = passportContainer;
    this.passportIcon = passportIcon;
    this.passportLabel = passportLabel;
    this.passportUpload = passportUpload;
    this.permitContainer = permitContainer;
    this.permitFrontCard = permitFrontCard;
    this.permitFrontIcon = permitFrontIcon;
    this.permitFrontLabel = permitFrontLabel;
    this.permitFrontUpload = permitFrontUpload;
    this.permitBackCard = permitBackCard;
    this.permitBackIcon = permitBackIcon;
    this.permitBackLabel = permitBackLabel;
    this.permitBackUpload = permitBackUpload;
    this.privacyPolicy = privacyPolicy;
    this.tvError = tvError;
    this.bkButtonConfirm = bkButtonConfirm;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CLIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: layout params come from the layout alone, and the caller adds
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CLIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, the root is added below, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.cl_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CLIdentityBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched. Example: if the layout drops permitBackLabel, the
    // twenty-five lookups before it succeed and id is set to R.id.permitBackLabel. The null check
    // then breaks out, the last five views are never searched, and the exception names
    // permitBackLabel.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.documentTypeGroup;
      RadioGroup documentTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeGroup == null) {
        break missingId;
      }

      id = R.id.cniRadio;
      RadioButton cniRadio = ViewBindings.findChildViewById(rootView, id);
      if (cniRadio == null) {
        break missingId;
      }

      id = R.id.passportRadio;
      RadioButton passportRadio = ViewBindings.findChildViewById(rootView, id);
      if (passportRadio == null) {
        break missingId;
      }

      id = R.id.permitRadio;
      RadioButton permitRadio = ViewBindings.findChildViewById(rootView, id);
      if (permitRadio == null) {
        break missingId;
      }

      id = R.id.cniContainer;
      ConstraintLayout cniContainer = ViewBindings.findChildViewById(rootView, id);
      if (cniContainer == null) {
        break missingId;
      }

      id = R.id.cniFrontCard;
      ConstraintLayout cniFrontCard = ViewBindings.findChildViewById(rootView, id);
      if (cniFrontCard == null) {
        break missingId;
      }

      id = R.id.cniFrontIcon;
      ImageView cniFrontIcon = ViewBindings.findChildViewById(rootView, id);
      if (cniFrontIcon == null) {
        break missingId;
      }

      id = R.id.cniFrontLabel;
      TextView cniFrontLabel = ViewBindings.findChildViewById(rootView, id);
      if (cniFrontLabel == null) {
        break missingId;
      }

      id = R.id.cniFrontUpload;
      ImageView cniFrontUpload = ViewBindings.findChildViewById(rootView, id);
      if (cniFrontUpload == null) {
        break missingId;
      }

      id = R.id.cniBackCard;
      ConstraintLayout cniBackCard = ViewBindings.findChildViewById(rootView, id);
      if (cniBackCard == null) {
        break missingId;
      }

      id = R.id.cniBackIcon;
      ImageView cniBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (cniBackIcon == null) {
        break missingId;
      }

      id = R.id.cniBackLabel;
      TextView cniBackLabel = ViewBindings.findChildViewById(rootView, id);
      if (cniBackLabel == null) {
        break missingId;
      }

      id = R.id.cniBackUpload;
      ImageView cniBackUpload = ViewBindings.findChildViewById(rootView, id);
      if (cniBackUpload == null) {
        break missingId;
      }

      // The passport lookups come after all cni views and before the permit views; this order only
      // decides which missing id is reported first.
      id = R.id.passportContainer;
      ConstraintLayout passportContainer = ViewBindings.findChildViewById(rootView, id);
      if (passportContainer == null) {
        break missingId;
      }

      id = R.id.passportIcon;
      ImageView passportIcon = ViewBindings.findChildViewById(rootView, id);
      if (passportIcon == null) {
        break missingId;
      }

      id = R.id.passportLabel;
      TextView passportLabel = ViewBindings.findChildViewById(rootView, id);
      if (passportLabel == null) {
        break missingId;
      }

      id = R.id.passportUpload;
      ImageView passportUpload = ViewBindings.findChildViewById(rootView, id);
      if (passportUpload == null) {
        break missingId;
      }

      id = R.id.permitContainer;
      ConstraintLayout permitContainer = ViewBindings.findChildViewById(rootView, id);
      if (permitContainer == null) {
        break missingId;
      }

      id = R.id.permitFrontCard;
      ConstraintLayout permitFrontCard = ViewBindings.findChildViewById(rootView, id);
      if (permitFrontCard == null) {
        break missingId;
      }

      id = R.id.permitFrontIcon;
      ImageView permitFrontIcon = ViewBindings.findChildViewById(rootView, id);
      if (permitFrontIcon == null) {
        break missingId;
      }

      id = R.id.permitFrontLabel;
      TextView permitFrontLabel = ViewBindings.findChildViewById(rootView, id);
      if (permitFrontLabel == null) {
        break missingId;
      }

      id = R.id.permitFrontUpload;
      ImageView permitFrontUpload = ViewBindings.findChildViewById(rootView, id);
      if (permitFrontUpload == null) {
        break missingId;
      }

      id = R.id.permitBackCard;
      ConstraintLayout permitBackCard = ViewBindings.findChildViewById(rootView, id);
      if (permitBackCard == null) {
        break missingId;
      }

      id = R.id.permitBackIcon;
      ImageView permitBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (permitBackIcon == null) {
        break missingId;
      }

      id = R.id.permitBackLabel;
      TextView permitBackLabel = ViewBindings.findChildViewById(rootView, id);
      if (permitBackLabel == null) {
        break missingId;
      }

      id = R.id.permitBackUpload;
      ImageView permitBackUpload = ViewBindings.findChildViewById(rootView, id);
      if (permitBackUpload == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.bkButtonConfirm;
      BkButton bkButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bkButtonConfirm == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new CLIdentityBinding((ConstraintLayout) rootView, toolbar, documentTypeGroup,
          cniRadio, passportRadio, permitRadio, cniContainer, cniFrontCard, cniFrontIcon,
          cniFrontLabel, cniFrontUpload, cniBackCard, cniBackIcon, cniBackLabel, cniBackUpload,
          passportContainer, passportIcon, passportLabel, passportUpload, permitContainer,
          permitFrontCard, permitFrontIcon, permitFrontLabel, permitFrontUpload, permitBackCard,
          permitBackIcon, permitBackLabel, permitBackUpload, privacyPolicy, tvError,
          bkButtonConfirm, pbLoading);
    }
    // Converts the id into its resource name for the NullPointerException message; only the first
    // missing view is reported, even if more are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
