/*
 * Builds a clip path and a matching Region for a view from its bounds and padding, as a circle or
 * as a rounded rectangle with per-corner radii. bounds, path and region must be assigned before
 * applyClip is called. Each call to applyClip resets path and rewrites region. applyClip does not
 * read the other public fields.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

public final class ClipPathHelper {
    public ClipListener listener;

    public Path path;
    public Region region;
    public Paint paint;
    public RectF bounds;

    public boolean clipEnabled;
    public boolean outlineEnabled;

    /**
     * Eight values, an x and y radius per corner, in the order Path.addRoundRect reads them:
     * top-left, top-right, bottom-right, bottom-left.
     */
    public float[] radii;
    public boolean isCircle;

    public int fillColor;
    public int strokeColor;
    public ColorStateList strokeColorStateList;
    public int borderWidth;

    {
        radii = new float[8];
        isCircle = false;
    }

    public static interface ClipListener {
    }

    // 按 bounds 与 view 的 padding 计算裁剪路径，并据此更新裁剪区域
    public final void applyClip(View view) {
        // The bounds size is truncated to int, so any fractional part is dropped.
        int width = (int)bounds.width();
        int height = (int)bounds.height();

        RectF clipContentRect = new RectF();
        clipContentRect.left = view.getPaddingLeft();
        clipContentRect.top = view.getPaddingTop();
        // Right and bottom are measured back from the bounds size, so the rect is in view-local
        // coordinates: width 200 with padding 10 on each side gives 10 to 190.
        clipContentRect.right = width - view.getPaddingRight();
        clipContentRect.bottom = height - view.getPaddingBottom();

        path.reset();
        if (isCircle) {
            // The circle is centred on the full bounds, not on the padded rect, so uneven padding
            // moves it relative to the content.
            int centerX = width /2;
            int centerY = height/2;
            // The radius is half the shorter side of the padded rect: a 180 by 120 rect gives 60.
            float radius = clipContentRect.width() >= clipContentRect.height() ? clipContentRect.height() / 2.0f : clipContentRect.width() / 2.0f;
            PointF center = new PointF(centerX, centerY);
            // On API 27 and below, moves to both corners after adding the circle; on newer APIs
            // the move comes before it. center.y - radius + radius equals center.y.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                path.addCircle(center.x, center.y, radius, Path.Direction.CW);
                path.moveTo(0,0);
                path.moveTo(width, height);
            } else
            {
                path.moveTo(clipContentRect.left, center.y - radius);
                path.addCircle(center.x, center.y - radius + radius, radius, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(clipContentRect, radii, Path.Direction.CW);
        }

        // setPath keeps only the part of the path inside this rect, so the region never extends
        // into the padding.
        Region clipRegion = new Region((int) clipContentRect.left, (int) clipContentRect.top, (int) clipContentRect.right, (int) clipContentRect.bottom);
        region.setPath(path, clipRegion);
    }
}
