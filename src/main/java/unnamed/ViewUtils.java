package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * View helpers shared by the activity screens and the remote config.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Gives the view a rounded solid background of the given colour. Config values that are empty
     * or name an image instead of a colour leave the view's background unchanged.
     */
    public static void setRoundedBackground(View view, String colorHex, int radiusDp) {
        if (view == null || TextUtils.isEmpty(colorHex)) {
            return;
        }
        int color;
        try {
            color = Color.parseColor(colorHex.trim());
        } catch (IllegalArgumentException e) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(AppUtils.dpToPx(view.getContext(), radiusDp));
        view.setBackground(drawable);
    }

    /**
     * Reads a file from the app's assets as UTF-8 text; null when it cannot be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
