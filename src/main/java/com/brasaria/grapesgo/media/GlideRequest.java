/*
 * Subclasses Glide's RequestBuilder so that every option method returns
 * GlideRequest<TranscodeType> instead of the base type, which lets callers chain options and
 * finish with into or submit without casts. Each override only calls the superclass method and
 * casts its result, so every setting lives in the inherited builder state. The cast relies on the
 * superclass returning this builder or a copy made through clone, which keeps the runtime class.
 * One constructor starts a request from a request manager, and the other copies an existing
 * builder under a new result type.
 */
package com.brasaria.grapesgo.media;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * Request builder whose overrides return {@code GlideRequest} so that calls can be chained.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copies the state of another builder while switching the result class; getDownloadOnlyRequest
     * uses it to turn this request into one that yields a File.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) { super(transcodeClass, other); }
    /**
     * Starts an empty request bound to a Glide instance, its request manager and a Context;
     * transcodeClass sets what type the finished load delivers, such as Drawable or Bitmap.
     */
    GlideRequest(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context ) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Keeps this request's model and options but delivers a File, with the inherited
     * DOWNLOAD_ONLY_OPTIONS applied last so they override any matching settings made earlier on
     * this builder.
     */
    @Override @NonNull protected GlideRequest<File> getDownloadOnlyRequest() { return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS); }

    /**
     * Scales the target size by a fraction from 0 to 1: for a 400 by 300 target, 0.5 loads at 200
     * by 150. Glide rejects values outside that range with IllegalArgumentException.
     */
    @NonNull @Override public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0,to = 1.0) float sizeMultiplier) { return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier); }
    @NonNull @Override public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) { return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag); }
    @NonNull @Override public GlideRequest<TranscodeType> useAnimationPool(boolean flag) { return (GlideRequest<TranscodeType>) super.useAnimationPool(flag); }
    /**
     * With true, a load that misses both the memory and disk caches fails instead of going to the
     * source.
     */
    @NonNull @Override public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) { return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag); }
    @NonNull @Override public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) { return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy); }
    @NonNull @Override public GlideRequest<TranscodeType> priority(@NonNull Priority priority) { return (GlideRequest<TranscodeType>) super.priority(priority); }
    /**
     * placeholder shows while loading, error shows when the load fails, and fallback shows when
     * the model is null; for each of them, the Drawable form and the resource-id form replace one
     * another.
     */
    @NonNull @Override public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) { return (GlideRequest<TranscodeType>) super.placeholder(drawable); }
    @NonNull @Override public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) { return (GlideRequest<TranscodeType>) super.placeholder(resourceId); }
    @NonNull @Override public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) { return (GlideRequest<TranscodeType>) super.fallback(drawable); }
    @NonNull @Override public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) { return (GlideRequest<TranscodeType>) super.fallback(resourceId); }
    @NonNull @Override public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) { return (GlideRequest<TranscodeType>) super.error(drawable); }
    @Override @NonNull public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) { return (GlideRequest<TranscodeType>) super.error(resourceId); }
    @NonNull @Override public GlideRequest<TranscodeType> theme(@NonNull Resources.Theme theme) { return (GlideRequest<TranscodeType>) super.theme(theme); }
    /**
     * With true, the result is neither read from nor written to the in-memory cache, though the
     * disk cache still applies.
     */
    @NonNull @Override public GlideRequest<TranscodeType> skipMemoryCache(boolean flag) { return (GlideRequest<TranscodeType>) super.skipMemoryCache(flag); }
    @NonNull @Override public GlideRequest<TranscodeType> override(int width, int height) { return (GlideRequest<TranscodeType>) super.override(width, height); }
    /**
     * Fixes the decode size in pixels instead of using the target's measured size; override(128)
     * is the same as override(128, 128).
     */
    @NonNull @Override public GlideRequest<TranscodeType> override(int size) { return (GlideRequest<TranscodeType>) super.override(size); }
    /**
     * The key is folded into the cache key, so changing it, for example to a file's modified time,
     * makes later loads miss entries cached under the old key.
     */
    @NonNull @Override public GlideRequest<TranscodeType> signature(@NonNull Key key) { return (GlideRequest<TranscodeType>) super.signature(key); }
    /**
     * Sets one typed decoder or loader option; a second call with the same option replaces the
     * earlier value.
     */
    @NonNull @Override public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) { return (GlideRequest<TranscodeType>) super.set(option, y); }
    @NonNull @Override public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) { return (GlideRequest<TranscodeType>)super.decode(resourceClass); }
    @NonNull @Override public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) { return (GlideRequest<TranscodeType>) super.encodeFormat(format); }
    /**
     * Quality from 0 to 100, used when a transformed bitmap is written to the disk cache in the
     * encodeFormat format.
     */
    @NonNull @Override public GlideRequest<TranscodeType> encodeQuality(int quality) { return (GlideRequest<TranscodeType>) super.encodeQuality(quality); }
    /**
     * Selects a video frame by its time in microseconds; 2_000_000 picks the frame at two seconds.
     */
    @NonNull @Override public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) { return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros); }
    @NonNull @Override public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) { return (GlideRequest<TranscodeType>) super.format(format); }
    @NonNull @Override public GlideRequest<TranscodeType> disallowHardwareConfig() { return (GlideRequest<TranscodeType>) super.disallowHardwareConfig(); }
    @NonNull @Override public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) { return (GlideRequest<TranscodeType>) super.downsample(strategy); }
    /**
     * Sets the network timeout in milliseconds for loads fetched through Glide's built-in HTTP
     * loader.
     */
    @NonNull @Override public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int timeoutMs) { return (GlideRequest<TranscodeType>) super.timeout(timeoutMs); }
    /**
     * Each optional form applies its transformation only to resource types that have one
     * registered and leaves other types alone, while the plain form makes the load fail for a type
     * it cannot transform.
     */
    @NonNull @Override public GlideRequest<TranscodeType> optionalCenterCrop() { return (GlideRequest<TranscodeType>) super.optionalCenterCrop(); }
    @NonNull @Override public GlideRequest<TranscodeType> centerCrop() { return (GlideRequest<TranscodeType>) super.centerCrop(); }
    @NonNull @Override public GlideRequest<TranscodeType> optionalFitCenter() { return (GlideRequest<TranscodeType>) super.optionalFitCenter(); }
    @NonNull @Override public GlideRequest<TranscodeType> fitCenter() { return (GlideRequest<TranscodeType>) super.fitCenter(); }
    @NonNull @Override public GlideRequest<TranscodeType> optionalCenterInside() { return (GlideRequest<TranscodeType>) super.optionalCenterInside(); }
    @NonNull @Override public GlideRequest<TranscodeType> centerInside() { return (GlideRequest<TranscodeType>) super.centerInside(); }
    @NonNull @Override public GlideRequest<TranscodeType> optionalCircleCrop() { return (GlideRequest<TranscodeType>) super.optionalCircleCrop(); }
    /**
     * Crops the image to a circle after scaling it to fill the target, so the corners outside the
     * circle are transparent.
     */
    @NonNull @Override public GlideRequest<TranscodeType> circleCrop() { return (GlideRequest<TranscodeType>) super.circleCrop(); }
    @NonNull @Override public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) { return (GlideRequest<TranscodeType>) super.transform(transformation); }
    /**
     * Several transformations are applied in the order given, each working on the output of the
     * one before.
     */
    @SuppressWarnings({"unchecked", "varargs"}) @NonNull @Override public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) { return (GlideRequest<TranscodeType>)super.transform(transformations); }
    @SuppressWarnings({"unchecked", "varargs", "deprecation"}) @Deprecated @NonNull @Override public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) { return (GlideRequest<TranscodeType>)super.transforms(transformations); }
    @NonNull @Override public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) { return (GlideRequest<TranscodeType>)super.optionalTransform(transformation); }
    @NonNull @Override public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> transformedClass, @NonNull Transformation<Y> transformation) { return (GlideRequest<TranscodeType>)super.optionalTransform(transformedClass, transformation); }
    /**
     * Registers a transformation for one resource class only, such as a GIF class, leaving the
     * transformations for other classes unchanged.
     */
    @NonNull @Override public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> transformedClass, @NonNull Transformation<Y> transformation) { return (GlideRequest<TranscodeType>)super.transform(transformedClass, transformation); }
    /**
     * Drops every transformation set so far, including those added by the crop and fit calls
     * above.
     */
    @NonNull @Override public GlideRequest<TranscodeType> dontTransform() { return (GlideRequest<TranscodeType>) super.dontTransform(); }
    /**
     * Turns off the transition, so the result appears at once instead of fading in.
     */
    @NonNull @Override public GlideRequest<TranscodeType> dontAnimate() { return (GlideRequest<TranscodeType>) super.dontAnimate(); }

    /**
     * Merges requestOptions into this builder; any setting made in requestOptions overrides the
     * one already here, and settings it leaves unset keep their current values.
     */
    @NonNull @Override public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) { return (GlideRequest<TranscodeType>) super.apply(requestOptions); }
    @NonNull @Override public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) { return (GlideRequest<TranscodeType>) super.transition(transitionOptions); }
    /**
     * listener replaces all listeners added so far with this one, and null clears them;
     * addListener keeps the existing listeners and appends another.
     */
    @NonNull @Override public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) { return (GlideRequest<TranscodeType>) super.listener(requestListener); }
    @NonNull @Override public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) { return (GlideRequest<TranscodeType>) super.addListener(requestListener); }
    /**
     * The given request starts only if this one fails, and its result is shown in place of the
     * error drawable.
     */
    @NonNull @Override public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> requestBuilder) { return (GlideRequest<TranscodeType>) super.error(requestBuilder); }
    /**
     * The thumbnail request runs alongside this one and shows its result until the full-size load
     * completes.
     */
    @NonNull @Override public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> requestBuilder) { return (GlideRequest<TranscodeType>) super.thumbnail(requestBuilder); }
    @SafeVarargs @NonNull @Override public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... requestBuilders) { return (GlideRequest<TranscodeType>) super.thumbnail(requestBuilders); }
    /**
     * Loads the same model at a fraction of the target size as a thumbnail; 0.1 on a target 1000
     * pixels wide asks for about 100 pixels.
     */
    @NonNull @Override public GlideRequest<TranscodeType> thumbnail(@FloatRange(from = 0,to = 1) float sizeMultiplier) { return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier); }
    /**
     * The load overloads set the source model; a null model shows the fallback, error or
     * placeholder drawable instead of throwing.
     */
    @NonNull @Override public GlideRequest<TranscodeType> load(@Nullable Object model) { return (GlideRequest<TranscodeType>) super.load(model); }
    @NonNull @Override public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) { return (GlideRequest<TranscodeType>) super.load(bitmap); }
    @NonNull @Override public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) { return (GlideRequest<TranscodeType>) super.load(drawable); }
    @NonNull @Override public GlideRequest<TranscodeType> load(@Nullable String string) { return (GlideRequest<TranscodeType>) super.load(string); }
    @NonNull @Override public GlideRequest<TranscodeType> load(@Nullable Uri uri) { return (GlideRequest<TranscodeType>) super.load(uri); }
    @NonNull @Override public GlideRequest<TranscodeType> load(@Nullable File file) { return (GlideRequest<TranscodeType>) super.load(file); }
    /**
     * Loads an Android drawable resource by its id and applies any options set on this builder to
     * it.
     */
    @NonNull @Override public GlideRequest<TranscodeType> load(@DrawableRes @Nullable Integer resourceId) { return (GlideRequest<TranscodeType>) super.load(resourceId); }
    @SuppressWarnings("deprecation") @Deprecated @Override public GlideRequest<TranscodeType> load(@Nullable URL url) { return (GlideRequest<TranscodeType>) super.load(url); }
    /**
     * Treats the array as encoded image data, such as a JPEG or PNG file's bytes, rather than raw
     * pixels.
     */
    @NonNull @Override public GlideRequest<TranscodeType> load(@Nullable byte[] model) { return (GlideRequest<TranscodeType>) super.load(model); }

    /**
     * Returns a separate copy whose options can be changed without altering this builder, so one
     * base request can be reused for several views.
     */
    @NonNull @Override public GlideRequest<TranscodeType> clone() { return (GlideRequest<TranscodeType>) super.clone(); }
}
