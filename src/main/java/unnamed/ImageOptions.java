/*
 * Narrows the base class's applyOption and copy results to ImageOptions, so chained calls keep the
 * subclass type. applyOption delegates to withOption, which calls the base applyOption.
 */
package unnamed;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

public final class ImageOptions extends OptionsBase implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public final Option applyOption(@NonNull Option option) {
        return withOption(option);
    }

    @CheckResult
    @NonNull
    public final ImageOptions withOption(@NonNull Option<?> option) {
        return (ImageOptions) super.applyOption(option);
    }

    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException {
        return (ImageOptions) super.copy();
    }
}
