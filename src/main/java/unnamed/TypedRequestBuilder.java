/*
 * Every override passes its arguments to the same superclass method and casts the result to
 * TypedRequestBuilder, so chained calls keep the generic type. A ClassCastException would follow
 * if the superclass returned another type. Overloads that differ only in return type share the
 * helpers applyRequestOptions and applyOptions. AppRequestManager.a(Class) creates instances
 * through the package-private constructor.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Request builder whose option methods return this builder type.
 * 
 * @param <TranscodeType> The type of resource that will be provided
 */
public final class TypedRequestBuilder<TranscodeType> extends tn
    implements Cloneable {
  @Override
  @CheckResult
  @NonNull
  public final abi a(@NonNull vm requestOptions){
    // Returns the abi-typed override through the public typed helper.
    return applyRequestOptions(requestOptions);
  }

  @Override
  @CheckResult
  @NonNull
  public final tn a(@NonNull abi value){
    // Both this override and b(abi) go through applyOptions, so they share one code path.
    return applyOptions(value);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi b(@NonNull abi value){
    return applyOptions(value);
  }

  /**
   * Package-private, so other code obtains builders through AppRequestManager.
   */
  TypedRequestBuilder(@NonNull th glideContext, @NonNull to requestManager, @NonNull Class
      transcodeClass, @NonNull Context context){
    super(glideContext, requestManager, transcodeClass, context);
  }

  @CheckResult
  @NonNull
  public final TypedRequestBuilder<TranscodeType> applyRequestOptions(@NonNull vm 
      requestOptions){
    return (TypedRequestBuilder<TranscodeType>)super.a(requestOptions);
  }

  @CheckResult
  @NonNull
  private TypedRequestBuilder<TranscodeType> applyOptions(@NonNull abi<?> options) {
    // Calls the superclass a(abi) overload; the private helper keeps the typed result inside this
    // class.
    return ((TypedRequestBuilder<TranscodeType>) super.a(options));
  }

  @Override
  @CheckResult
  public final tn a(){
    return (TypedRequestBuilder<TranscodeType>)super.a();
  }

  @Override
  @CheckResult
  @NonNull
  public final tn a(@Nullable String str){
    return (TypedRequestBuilder<TranscodeType>)super.a(str);
  }

  @Override
  @CheckResult
  @NonNull
  public final tn a(@Nullable Object obj){
    return (TypedRequestBuilder<TranscodeType>)super.a(obj);
  }

  @Override
  @CheckResult
  @NonNull
  public final tn a(@Nullable abm listener){
    return (TypedRequestBuilder<TranscodeType>)super.a(listener);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi a(@NonNull uj transitionOptions){
    return (TypedRequestBuilder<TranscodeType>)super.a(transitionOptions);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi f(){
    return (TypedRequestBuilder<TranscodeType>)super.f();
  }

  @Override
  @CheckResult
  @NonNull
  public final abi e(){
    return (TypedRequestBuilder<TranscodeType>)super.e();
  }

  @Override
  @CheckResult
  @NonNull
  public final abi d(){
    return (TypedRequestBuilder<TranscodeType>)super.d();
  }

  @Override
  @CheckResult
  @NonNull
  public final abi c(){
    return (TypedRequestBuilder<TranscodeType>)super.c();
  }

  @Override
  @CheckResult
  @NonNull
  public final abi a(@NonNull yt transition){
    return (TypedRequestBuilder<TranscodeType>)super.a(transition);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi a(@NonNull Class resourceClass){
    return (TypedRequestBuilder<TranscodeType>)super.a(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi a(@NonNull uf key, @NonNull Object value){
    return (TypedRequestBuilder<TranscodeType>)super.a(key, value);
  }

  @Override
  @CheckResult
  public final abi b(){
    // Delegates to super.a(), the same call the no-argument a() makes, not to super.b().
    return (TypedRequestBuilder<TranscodeType>)super.a();
  }

  @Override
  @CheckResult
  @NonNull
  public final abi a(@NonNull ue decodeFormat){
    return (TypedRequestBuilder<TranscodeType>)super.a(decodeFormat);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi a(int width, int height){
    // Width and height are passed through as given, with no range check here.
    return (TypedRequestBuilder<TranscodeType>)super.a(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi b(boolean isCacheable){
    return (TypedRequestBuilder<TranscodeType>)super.b(isCacheable);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi b(@DrawableRes int resourceId){
    return (TypedRequestBuilder<TranscodeType>)super.b(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi a(@DrawableRes int resourceId){
    return (TypedRequestBuilder<TranscodeType>)super.a(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi a(@NonNull tl transformation){
    return (TypedRequestBuilder<TranscodeType>)super.a(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi a(boolean isTransformationRequired){
    return (TypedRequestBuilder<TranscodeType>)super.a(isTransformationRequired);
  }

  @Override
  @CheckResult
  @NonNull
  public final abi a(@FloatRange(from=0.0,to=1.0) float sizeMultiplier){
    // The FloatRange annotation records the expected range of 0 to 1; no check is made here.
    return (TypedRequestBuilder<TranscodeType>)super.a(sizeMultiplier);
  }

  @Override
  @CheckResult
  public final Object clone() throws CloneNotSupportedException{
    // Does not call Object.clone; it returns whatever super.a() returns, so
    // CloneNotSupportedException is declared but never thrown by this body.
    return (TypedRequestBuilder<TranscodeType>)super.a();
  }
}
