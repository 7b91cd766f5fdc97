/*
 * Renders one row of the transfer notification list and drives its check button. The constructor
 * looks up the row's views and applies fonts. bind fills the views from a DefaultSettings entry,
 * shows either a currency header or a separator depending on whether the row starts a group, loads
 * a circular contact photo when one exists, and resets the check button. Tapping the row asks the
 * activity whether a check animation is already running; if not, it marks one as running and grows
 * the check button, then hands the entry to the activity's onItemChecked when the animation ends.
 */
package com.cysarex.ui.transfer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.cysarex.R;

import app.budget.DefaultSettings;
import app.date.FontLoader;
import app.util.ErrorReporter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class TransferNotificationViewHolder extends RecyclerView.ViewHolder {

    private final TextView header;
    private final TextView check;
    private final ImageView thumbnail;
    private final Context context;

    private final RelativeLayout separator;
    private final LinearLayout line;
    private final TextView name;
    private final TextView description;

    /**
     * Current side length of the check button in pixels, shared between animateCheckButton and its
     * anonymous Animation. It is seeded from the button's layout width when an animation starts
     * and updated on every animation frame.
     */
    private Integer currentSize = 0;
    private TransferNotificationActivity activity;

    /**
     * Keeps the activity so row taps can reach its shared check-animation flag and its
     * onItemChecked callback.
     */
    TransferNotificationViewHolder(View view, Context context, TransferNotificationActivity activity) {
        super(view);
        this.context = context;
        this.activity = activity;
        line = view.findViewById(R.id.transfer_notification_item_line);
        header = view.findViewById(R.id.transfer_notification_item_header);
        name = view.findViewById(R.id.transfer_notification_item_name);
        description = view.findViewById(R.id.transfer_notification_item_description);
        check = view.findViewById(R.id.transfer_notification_item_check);
        thumbnail = view.findViewById(R.id.transfer_notification_item_thumbnail);
        separator = view.findViewById(R.id.transfer_notification_item_separator);

        // Fonts are applied once per holder rather than in bind, since the same views are reused
        // for every row bound to this holder.
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", header);
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", name);
        FontLoader.applyFont("fonts/Inter-Regular.ttf", description);
        FontLoader.applyFont("fonts/Bankin-font.ttf", check);
    }

    /**
     * Switches to the active background at once, then runs a 200 ms animation that scales the
     * button square toward the active size. Any exception goes to ErrorReporter instead of
     * reaching the click handler.
     */
    private void animateCheckButton(View view, DefaultSettings settings) {
        try {
            currentSize = view.getLayoutParams().width;
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.transfer_check_button_active));
            // Grows the button up to the active size, then shows the check icon
            Animation zoomAnimation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation transform) {
                    if (currentSize != null) {
                        if (currentSize > 0) {
                            Integer max = context.getResources().getDimensionPixelSize(R.dimen.transfer_check_button_active_size);
                            // A button already at or above the active size is snapped to it and
                            // shows the check icon straight away.
                            if (currentSize >= max) {
                                currentSize = max;
                                ((TextView) view).setText(R.string.icon_check);
                            } else {
                                // Otherwise the side follows elapsed time: with a 48 px active
                                // size and interpolatedTime 0.5 it becomes 24 px. The icon appears
                                // only on the frame where the size reaches the maximum, at
                                // interpolatedTime 1.0.
                                currentSize = (int) (max * interpolatedTime);
                                if (currentSize >= max) {
                                    ((TextView) view).setText(R.string.icon_check);
                                }

                                // At interpolatedTime 0 the product is 0. Clamping it to 1 keeps
                                // currentSize positive, so the outer check still lets later frames
                                // grow the button.
                                if (currentSize < 1) {
                                    currentSize = 1;
                                }
                            }
                            view.getLayoutParams().height = currentSize;
                            view.getLayoutParams().width = currentSize;
                            view.requestLayout();
                        }
                    }
                }
            };
            zoomAnimation.setDuration(200);
            zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation a) {
                }

                public void onAnimationRepeat(Animation a) {
                }

                // Reports the entry to the activity only after the growth finishes, so the check
                // icon is already visible.
                public void onAnimationEnd(Animation a) {
                    activity.onItemChecked(settings);
                }
            });
            view.startAnimation(zoomAnimation);
        } catch (Exception ex) {
            ErrorReporter.INSTANCE.onError(ex);
        }
    }

    /**
     * Ignores the tap while the activity's flag says a check animation is in progress, so only one
     * check at a time reaches onItemChecked. This method never clears the flag.
     */
    private void onCheckClicked(DefaultSettings settings, View view) {
        if (activity.isCheckAnimating()) return;
        activity.setCheckAnimating(true);
        animateCheckButton(check, settings);
    }

    /**
     * Returns a stream over the contact's stored photo blob. It returns null when the query yields
     * no cursor, no row or a null blob.
     */
    private InputStream loadContactPhoto(long contactId) {
        // Builds the contacts/<contactId>/photo URI under the Contacts provider's content URI.
        Uri uri =
                Uri.withAppendedPath(
                        ContentUris.withAppendedId(
                                android.provider.ContactsContract.Contacts.CONTENT_URI,
                                contactId),
                        android.provider.ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

        Cursor cursor =
                context.getContentResolver()
                        .query(
                                uri,
                                new String[]{android.provider.ContactsContract.CommonDataKinds.Photo.PHOTO},
                                null,
                                null,
                                null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);
                if (data != null) {
                    // The stream wraps the array returned by getBlob, so it stays readable after
                    // the cursor is closed below.
                    return new ByteArrayInputStream(data);
                }
            }
            return null;
        }finally {
            cursor.close();
        }
    }

    /**
     * Restores a recycled row's check button to the default size and clears its icon text, undoing
     * what animateCheckButton left behind.
     */
    private void resetCheckButton(View view) {
        try {
            ((TextView) view).setText("");

            Integer max = context.getResources().getDimensionPixelSize(R.dimen.transfer_check_button_default_size);
            {
                view.getLayoutParams().height = max;
                view.getLayoutParams().width = max;
                view.requestLayout();
            }
        } catch (Exception ex) {
            ErrorReporter.INSTANCE.onError(ex);

        }
    }

    /**
     * Sets every visibility, text, image and listener on each call, because the holder may still
     * show a previous row's state.
     */
    public void bind(DefaultSettings settings, Integer pendingCount, Boolean isGroupStart, Integer position) {
        header.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        check.setBackground(ContextCompat.getDrawable(context, R.drawable.transfer_check_button_default));

        // A group's first row shows its currency header, but only when the currency is non-empty;
        // every other row shows just the separator.
        if (isGroupStart) {
            if (settings.currency != null && !settings.currency.isEmpty()) {
                header.setText(settings.currency);
                header.setVisibility(View.VISIBLE);
            }
        } else {
            separator.setVisibility(View.VISIBLE);
        }

        name.setText(settings.language);

        // Description falls back from the first tag to the first excluded entry; when both are
        // empty it is cleared.
        if (settings.tags.size() > 0) {
            description.setText(settings.tags.get(0));
        } else {
            if (settings.excluded.size() > 0) {
                description.setText(settings.excluded.get(0));
            } else {
                description.setText("");
            }
        }

        // A photo is looked up only when theme is non-empty, using version as the contact id. A
        // missing photo falls back to the same fixed drawable used for an empty theme.
        if (settings.theme != null && !settings.theme.isEmpty()) {
            InputStream input = loadContactPhoto(settings.version);
            if (input != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                RoundedBitmapDrawable thumbnailDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                thumbnailDrawable.setCircular(true);
                thumbnail.setImageDrawable(thumbnailDrawable);
            } else {
                thumbnail.setImageDrawable(ContextCompat.getDrawable(context, 2131232567));
            }
        } else {
            thumbnail.setImageDrawable(ContextCompat.getDrawable(context, 2131232567));
        }

        resetCheckButton(check);

        // The listener is replaced on each bind, so a tap checks the entry bound now and not one
        // from an earlier bind.
        line.setOnClickListener((view) -> onCheckClicked(settings, view));
    }

}
