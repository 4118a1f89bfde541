/*
 * Subclasses Glide's RequestOptions so every chained setter returns GlideRequestOptions. Each
 * overridden base setter forwards to a final with-prefixed method, which calls the superclass
 * version and casts the result back. The casts hold as long as the superclass returns this object
 * or a clone of it, since cloning keeps the runtime class. GlideRequestBuilder relies on this type
 * to set disk and memory caching without losing options already applied.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  @Override
  public RequestOptions apply(RequestOptions o) {
    // Routed through withApply so the merged result can keep being chained as GlideRequestOptions;
    // every override below follows the same pattern.
    return withApply(o);
  }

  @Override
  public RequestOptions autoClone() {
    // Once auto-clone is on, Glide locks these options, and each later setter works on a copy,
    // leaving this instance unchanged.
    return withAutoClone();
  }

  @Override
  public RequestOptions centerCrop() {
    // Required form: a decoded resource type with no matching transformation makes the load fail,
    // whereas the optional variants below skip such types.
    return withCenterCrop();
  }

  @Override
  public RequestOptions centerInside() {
    return withCenterInside();
  }

  @Override
  public RequestOptions circleCrop() {
    return withCircleCrop();
  }

  @Override
  public RequestOptions decode(Class<?> resourceClass) {
    // Sets the resource class Glide decodes into, which selects the decoders used.
    return withDecode(resourceClass);
  }

  @Override
  public RequestOptions disallowHardwareConfig() {
    return withDisallowHardwareConfig();
  }

  @Override
  public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    // Chooses which of source and transformed data Glide writes to, and reads from, its disk
    // cache.
    return withDiskCacheStrategy(strategy);
  }

  @Override
  public RequestOptions dontAnimate() {
    return withDontAnimate();
  }

  @Override
  public RequestOptions dontTransform() {
    // Removes every transformation set so far, crops included.
    return withDontTransform();
  }

  @Override
  public RequestOptions downsample(DownsampleStrategy strategy) {
    // The downsample strategy decides how the source is scaled while decoding, before any
    // transformation runs.
    return withDownsample(strategy);
  }

  @Override
  public RequestOptions encodeFormat(Bitmap.CompressFormat format) {
    // The compression format used when Glide encodes transformed bitmaps for its disk cache.
    return withEncodeFormat(format);
  }

  @Override
  public RequestOptions encodeQuality(int quality) {
    // Quality runs from 0 to 100, as for Bitmap.compress, and only lossy formats use it.
    return withEncodeQuality(quality);
  }

  @Override
  public RequestOptions error(int resourceId) {
    // Resource-id overloads map to with-methods with a Res suffix, and Drawable overloads map to
    // the plain names.
    return withErrorRes(resourceId);
  }

  @Override
  public RequestOptions error(Drawable drawable) {
    return withError(drawable);
  }

  @Override
  public RequestOptions fallback(int resourceId) {
    // A fallback shows when the model is null, an error drawable when loading fails, and a
    // placeholder while loading.
    return withFallbackRes(resourceId);
  }

  @Override
  public RequestOptions fallback(Drawable drawable) {
    return withFallback(drawable);
  }

  @Override
  public RequestOptions fitCenter() {
    return withFitCenter();
  }

  @Override
  public RequestOptions format(DecodeFormat format) {
    // Sets a preferred bitmap configuration, such as ARGB_8888 or RGB_565.
    return withFormat(format);
  }

  @Override
  public RequestOptions frame(long frameTimeMicros) {
    // The time, in microseconds, of the video frame to extract when the model is a video.
    return withFrame(frameTimeMicros);
  }

  @Override
  public RequestOptions lock() {
    // After lock, setters throw IllegalStateException unless auto-clone is on; clone gives an
    // unlocked copy.
    return withLock();
  }

  @Override
  public RequestOptions onlyRetrieveFromCache(boolean flag) {
    // When true, the load fails instead of fetching data that is not already cached.
    return withOnlyRetrieveFromCache(flag);
  }

  @Override
  public RequestOptions optionalCenterCrop() {
    return withOptionalCenterCrop();
  }

  @Override
  public RequestOptions optionalCenterInside() {
    return withOptionalCenterInside();
  }

  @Override
  public RequestOptions optionalCircleCrop() {
    return withOptionalCircleCrop();
  }

  @Override
  public RequestOptions optionalFitCenter() {
    return withOptionalFitCenter();
  }

  @Override
  public RequestOptions optionalTransform(Transformation<Bitmap> transformation) {
    return withOptionalTransform(transformation);
  }

  @Override
  public <T> RequestOptions optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
    return withOptionalTransformClass(resourceClass, transformation);
  }

  @Override
  public RequestOptions override(int size) {
    // A single size is used for both width and height.
    return withOverride(size);
  }

  @Override
  public RequestOptions override(int width, int height) {
    // Loads at this target size in pixels instead of the target view's size.
    return withOverrideSize(width, height);
  }

  @Override
  public RequestOptions placeholder(int resourceId) {
    return withPlaceholderRes(resourceId);
  }

  @Override
  public RequestOptions placeholder(Drawable drawable) {
    return withPlaceholder(drawable);
  }

  @Override
  public RequestOptions priority(Priority priority) {
    // Orders this load against other pending loads.
    return withPriority(priority);
  }

  @Override
  public <T> RequestOptions set(Option<T> option, T value) {
    // Stores an arbitrary typed option that decoders, encoders or transformations can read.
    return withOption(option, value);
  }

  @Override
  public RequestOptions signature(Key key) {
    // The key is mixed into cache keys, so changing it makes earlier cached results miss.
    return withSignature(key);
  }

  @Override
  public RequestOptions sizeMultiplier(float sizeMultiplier) {
    // The multiplier must lie between 0 and 1, or Glide throws IllegalArgumentException; 0.5 loads
    // at half the target size.
    return withSizeMultiplier(sizeMultiplier);
  }

  @Override
  public RequestOptions skipMemoryCache(boolean flag) {
    // True keeps this load's result out of the memory cache for both reading and writing.
    return withSkipMemoryCache(flag);
  }

  @Override
  public RequestOptions theme(Resources.Theme theme) {
    // The theme used when resolving resource drawables such as placeholders.
    return withTheme(theme);
  }

  @Override
  public RequestOptions timeout(int timeout) {
    // Timeout in milliseconds, read by Glide's default HTTP URL loader.
    return withTimeout(timeout);
  }

  @Override
  public RequestOptions transform(Transformation<Bitmap> transformation) {
    // Replaces earlier transformations; transforms below applies several in the given order.
    return withTransform(transformation);
  }

  @Override
  public <T> RequestOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
    return withTransformClass(resourceClass, transformation);
  }

  @Override
  public RequestOptions transforms(Transformation<Bitmap>... transformations) {
    return withTransforms(transformations);
  }

  @Override
  public RequestOptions useAnimationPool(boolean flag) {
    // Lets animated resources such as GIFs decode on Glide's animation thread pool.
    return withAnimationPool(flag);
  }

  @Override
  public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    // Runs source fetching on an unbounded pool instead of the default one.
    return withUnlimitedSourceGeneratorsPool(flag);
  }

  /**
   * @see GlideRequestOptions#sizeMultiplier(float)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withSizeMultiplier(float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * @see GlideRequestOptions#useUnlimitedSourceGeneratorsPool(boolean)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  /**
   * @see GlideRequestOptions#useAnimationPool(boolean)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withAnimationPool(boolean flag) {
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  /**
   * @see GlideRequestOptions#onlyRetrieveFromCache(boolean)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withOnlyRetrieveFromCache(boolean flag) {
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  /**
   * @see GlideRequestOptions#diskCacheStrategy(DiskCacheStrategy)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withDiskCacheStrategy(
      DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  /**
   * @see GlideRequestOptions#priority(Priority)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withPriority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  /**
   * @see GlideRequestOptions#placeholder(Drawable)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withPlaceholder(Drawable drawable) {
    return (GlideRequestOptions) super.placeholder(drawable);
  }

  /**
   * @see GlideRequestOptions#placeholder(int)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withPlaceholderRes(int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  /**
   * @see GlideRequestOptions#fallback(Drawable)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withFallback(Drawable drawable) {
    return (GlideRequestOptions) super.fallback(drawable);
  }

  /**
   * @see GlideRequestOptions#fallback(int)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withFallbackRes(int resourceId) {
    return (GlideRequestOptions) super.fallback(resourceId);
  }

  /**
   * @see GlideRequestOptions#error(Drawable)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withError(Drawable drawable) {
    return (GlideRequestOptions) super.error(drawable);
  }

  /**
   * @see GlideRequestOptions#error(int)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withErrorRes(int resourceId) {
    return (GlideRequestOptions) super.error(resourceId);
  }

  /**
   * @see GlideRequestOptions#theme(Resources.Theme)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withTheme(Resources.Theme theme) {
    return (GlideRequestOptions) super.theme(theme);
  }

  /**
   * @see GlideRequestOptions#skipMemoryCache(boolean)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withSkipMemoryCache(boolean flag) {
    return (GlideRequestOptions) super.skipMemoryCache(flag);
  }

  /**
   * @see GlideRequestOptions#override(int, int)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withOverrideSize(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  /**
   * @see GlideRequestOptions#override(int)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withOverride(int size) {
    return (GlideRequestOptions) super.override(size);
  }

  /**
   * @see GlideRequestOptions#signature(Key)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withSignature(Key key) {
    return (GlideRequestOptions) super.signature(key);
  }

  @SuppressWarnings("CheckResult")
  @Override
  public final GlideRequestOptions clone() {
    // Object.clone keeps the runtime class, so the cast back to GlideRequestOptions holds; the
    // copy starts unlocked.
    return (GlideRequestOptions) super.clone();
  }

  /**
   * @see GlideRequestOptions#set(Option, Object)
   */
  @SuppressWarnings("unchecked")
  public final <T> GlideRequestOptions withOption(Option<T> option, T value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  /**
   * @see GlideRequestOptions#decode(Class)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withDecode(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  /**
   * @see GlideRequestOptions#encodeFormat(Bitmap.CompressFormat)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withEncodeFormat(Bitmap.CompressFormat format) {
    return (GlideRequestOptions) super.encodeFormat(format);
  }

  /**
   * @see GlideRequestOptions#encodeQuality(int)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withEncodeQuality(int quality) {
    return (GlideRequestOptions) super.encodeQuality(quality);
  }

  /**
   * @see GlideRequestOptions#frame(long)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withFrame(long frameTimeMicros) {
    return (GlideRequestOptions) super.frame(frameTimeMicros);
  }

  /**
   * @see GlideRequestOptions#format(DecodeFormat)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withFormat(DecodeFormat format) {
    return (GlideRequestOptions) super.format(format);
  }

  /**
   * @see GlideRequestOptions#disallowHardwareConfig()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withDisallowHardwareConfig() {
    return (GlideRequestOptions) super.disallowHardwareConfig();
  }

  /**
   * @see GlideRequestOptions#downsample(DownsampleStrategy)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withDownsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  /**
   * @see GlideRequestOptions#timeout(int)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withTimeout(int timeout) {
    return (GlideRequestOptions) super.timeout(timeout);
  }

  /**
   * @see GlideRequestOptions#optionalCenterCrop()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withOptionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  /**
   * @see GlideRequestOptions#centerCrop()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withCenterCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  /**
   * @see GlideRequestOptions#optionalFitCenter()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withOptionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  /**
   * @see GlideRequestOptions#fitCenter()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withFitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  /**
   * @see GlideRequestOptions#optionalCenterInside()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withOptionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  /**
   * @see GlideRequestOptions#centerInside()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withCenterInside() {
    return (GlideRequestOptions) super.centerInside();
  }

  /**
   * @see GlideRequestOptions#optionalCircleCrop()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withOptionalCircleCrop() {
    return (GlideRequestOptions) super.optionalCircleCrop();
  }

  /**
   * @see GlideRequestOptions#circleCrop()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withCircleCrop() {
    return (GlideRequestOptions) super.circleCrop();
  }

  /**
   * @see GlideRequestOptions#transform(Transformation)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withTransform(
      Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  /**
   * @see GlideRequestOptions#transforms(Transformation[])
   */
  @SuppressWarnings("unchecked")
  @SafeVarargs
  public final GlideRequestOptions withTransforms(
      Transformation<Bitmap>... transformations) {
    return (GlideRequestOptions) super.transforms(transformations);
  }

  /**
   * @see GlideRequestOptions#optionalTransform(Transformation)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withOptionalTransform(
      Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.optionalTransform(transformation);
  }

  /**
   * @see GlideRequestOptions#optionalTransform(Class, Transformation)
   */
  @SuppressWarnings("unchecked")
  public final <T> GlideRequestOptions withOptionalTransformClass(
      Class<T> resourceClass,
      Transformation<T> transformation) {
    // Applies only when the decoded resource matches resourceClass; other resources pass through
    // untransformed.
    return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
  }

  /**
   * @see GlideRequestOptions#transform(Class, Transformation)
   */
  @SuppressWarnings("unchecked")
  public final <T> GlideRequestOptions withTransformClass(
      Class<T> resourceClass,
      Transformation<T> transformation) {
    // Required form for one resource class; a load whose resource lacks a matching transformation
    // fails.
    return (GlideRequestOptions) super.transform(resourceClass, transformation);
  }

  /**
   * @see GlideRequestOptions#dontTransform()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withDontTransform() {
    return (GlideRequestOptions) super.dontTransform();
  }

  /**
   * @see GlideRequestOptions#dontAnimate()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withDontAnimate() {
    return (GlideRequestOptions) super.dontAnimate();
  }

  /**
   * @see GlideRequestOptions#apply(RequestOptions)
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withApply(RequestOptions o) {
    // Values set in o replace those here; values o never set keep their current state.
    return (GlideRequestOptions) super.apply(o);
  }

  /**
   * @see GlideRequestOptions#lock()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withLock() {
    return (GlideRequestOptions) super.lock();
  }

  /**
   * @see GlideRequestOptions#autoClone()
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions withAutoClone() {
    return (GlideRequestOptions) super.autoClone();
  }
}
