package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Image loading through Glide.
 */
public final class ImageLoader {

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
