/*
 * Request manager whose builders are TypedRequestBuilder instances. a(Class) constructs one
 * directly and a(String) is routed through loadFromString, which casts the inherited result to the
 * typed builder. Options given to a(abn) are turned into an ImageOptions before they reach the
 * superclass.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class AppRequestManager extends to {
  @Override
  @CheckResult
  @NonNull
  public final tn a(@Nullable String string){
    return loadFromString(string);
  }

  public AppRequestManager(@NonNull th glide, @NonNull aao lifecycle, @NonNull aat requestManagerTreeNode, @NonNull Context context){
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @CheckResult
  @NonNull
  public final TypedRequestBuilder<Drawable> loadFromString(@Nullable String string){
    return (TypedRequestBuilder<Drawable>) super.a(string);
  }

  @Override
  public final void a(@NonNull abn options){
    if (options instanceof ImageOptions){
      super.a(options);
    } else {
      // Any other options type is handed to a fresh ImageOptions through its a method, and that
      // result is applied instead; ImageOptions values are applied as given.
      super.a((new ImageOptions()).a(options));
    }
  }

  @Override
  @CheckResult
  @NonNull
  public final tn a(@NonNull Class resourceClass){
    return new TypedRequestBuilder(a, this, resourceClass, b);
  }
}
