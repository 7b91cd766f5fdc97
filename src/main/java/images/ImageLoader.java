package images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads the chat's images (a URL, a file or raw bytes) into image views with Glide, plain, with
 * rounded corners or cropped to a circle.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(ImageView imageView, Object source) {
        Glide.with(imageView).load(source).into(imageView);
    }

    /** Loads [source] cropped to the view, with corners rounded by [radiusDp]. */
    public static void loadImage(ImageView imageView, Object source, float radiusDp) {
        loadRoundedImage(imageView, source, radiusDp);
    }

    /**
     * Loads [source] showing [placeholder] meanwhile (and on failure), cropped to a circle when
     * [circular], to the view's bounds when [centerCrop]; [listener] hears of the outcome.
     */
    public static void loadImage(ImageView imageView, Object source, @Nullable Drawable placeholder,
                                 boolean circular, boolean centerCrop,
                                 @Nullable RequestListener<Drawable> listener) {
        RequestBuilder<Drawable> request = Glide.with(imageView).load(source)
                .placeholder(placeholder)
                .error(placeholder)
                .listener(listener);
        if (circular) {
            request = request.circleCrop();
        } else if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(imageView);
    }

    public static void loadRoundedImage(ImageView imageView, Object source, float radiusDp) {
        float density = imageView.getResources().getDisplayMetrics().density;
        int radiusPx = Math.max(1, Math.round(radiusDp * density));
        Glide.with(imageView).load(source)
                .transform(new CenterCrop(), new RoundedCorners(radiusPx))
                .into(imageView);
    }

    public static void load(ImageView imageView, Object source) {
        loadImage(imageView, source);
    }

    public static void loadRounded(ImageView imageView, Object source, float radiusDp) {
        loadRoundedImage(imageView, source, radiusDp);
    }
}
