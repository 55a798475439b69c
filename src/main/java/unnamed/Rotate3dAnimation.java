/*
 * Spins a view one full turn around its vertical axis, in perspective, over two seconds at
 * constant speed. initialize records the view's center and sets duration and interpolator. Each
 * frame, applyTransformation rotates the camera by 360 degrees times the elapsed fraction,
 * pivoting at that center.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {
    Camera camera = new Camera();
    int    centerX      = 0;
    int    centerY      = 0;

    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        this.camera.save();
        // At interpolatedTime 0.25 the angle is 90 degrees, with the view edge-on.
        this.camera.rotateY(360.0f * interpolatedTime);
        this.camera.getMatrix(matrix);
        // Moving the origin to the center before the rotation and back after it makes the view
        // turn about its middle rather than its left edge.
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
        // Restoring drops this frame's rotation, so the next frame starts from zero.
        this.camera.restore();
    }

    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.centerX = width / 2;
        this.centerY = height / 2;
        // Set here, these override any duration or interpolator given before the animation starts.
        setDuration(2000);
        setInterpolator(new LinearInterpolator());
    }
}
