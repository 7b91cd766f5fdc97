/*
 * Binds a LinearLayout root that holds a RecyclerView card list and two TextViews for a section's
 * title and info. bind looks them up in the order card_list, section_info, section_title and
 * throws a NullPointerException naming the first missing id, so callers get either a complete
 * binding or an exception.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysarex.R;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class SectionListBinding implements HasRootView {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final TextView sectionInfo;

  @NonNull
  public final TextView sectionTitle;

  private SectionListBinding(@NonNull LinearLayout root, @NonNull RecyclerView cardList,
      @NonNull TextView sectionInfo, @NonNull TextView sectionTitle) {
    this.root = root;
    this.cardList = cardList;
    this.sectionInfo = sectionInfo;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SectionListBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that the failure path can name the view that was missing.
    int id;
    // A failed lookup breaks out with the id of the missing view.
    missingId: {
      id = R.id.card_list;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.section_info;
      TextView sectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (sectionInfo == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after all three children
      // were found.
      return new SectionListBinding((LinearLayout) rootView, cardList, sectionInfo, sectionTitle);
    }
    // If card_list is present but section_info is not, the message ends in id/section_info, and
    // section_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
