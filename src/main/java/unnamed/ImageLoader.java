package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public final class ImageLoader {

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    /** Until the image arrives, and where it cannot be had, the view shows the image's placeholder. */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Drawable placeholder = placeholder(context, url);
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholder).error(placeholder)).into(imageView);
    }

    /**
     * The app's drawable "huodong_ph_" + image name where it has one (buttons carry their word), else
     * a solid shape in a colour taken from the image name (hue, depth and shade), so that images tell apart.
     */
    private static Drawable placeholder(Context context, String url) {
        String name = url.substring(url.lastIndexOf('/') + 1).replace(".png", "").toLowerCase();
        int id = context.getResources().getIdentifier("huodong_ph_" + name, "drawable", context.getPackageName());
        if (id != 0) {
            return context.getResources().getDrawable(id);
        }
        int hash = name.hashCode() & 0x7fffffff;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(12);
        shape.setColor(Color.HSVToColor(new float[]{hash % 360, 0.25f + hash / 360 % 3 * 0.2f, 1f - hash / 1080 % 2 * 0.15f}));
        return shape;
    }
}
