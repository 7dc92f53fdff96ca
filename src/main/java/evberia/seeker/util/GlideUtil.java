package evberia.seeker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads images into image views with Glide.
 */
public class GlideUtil {

    /**
     * Loads the image at the url as a circle.
     */
    public static void loadImageCirculer(Context context, ImageView imageView, String url) {
        // asBitmap hands the target a Bitmap, which circleTarget needs to wrap. centerCrop fills
        // the view's bounds before the bitmap is made circular.
        Glide.with(context).load(url).asBitmap().centerCrop().into(circleTarget(context, imageView));
    }

    /**
     * Loads the image at the uri (a picked or cropped photo) as a circle.
     */
    public static void loadImageCirculer(Context context, ImageView imageView, Uri uri) {
        // Same as the url overload, but for a local Uri.
        Glide.with(context).load(uri).asBitmap().centerCrop().into(circleTarget(context, imageView));
    }

    /**
     * Loads the image at the url, showing the default image while it loads and when it fails.
     */
    public static void loadImageWithDefaultImage(Context context, ImageView imageView, String url, int defaultImage) {
        // The same drawable covers both loading and failure, so a failed load looks just like one
        // still in progress.
        Glide.with(context).load(url).placeholder(defaultImage).error(defaultImage).into(imageView);
    }

    /**
     * Overrides setResource so the loaded bitmap is shown inside a circular RoundedBitmapDrawable
     * instead of being set as it is.
     */
    private static BitmapImageViewTarget circleTarget(final Context context, final ImageView imageView) {
        return new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // The context's resources give the drawable the screen density.
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        };
    }
}
