/*
 * Extends Glide's RequestBuilder so chained calls keep the GlideRequestBuilder type. Each method
 * marked @Override forwards to a differently named method that calls the superclass and casts the
 * result; the names must differ because those signatures are already declared here with the wider
 * return type. Cache settings are stored in a GlideRequestOptions, converting plain options first,
 * and asFile turns this builder into a download-only request for File.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    @Override
    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return withAddListener(requestListener);
    }

    @Override
    public RequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return withApply(requestOptions);
    }

    @Override
    public RequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> requestBuilder) {
        return withError(requestBuilder);
    }

    @Override
    public RequestBuilder<File> getDownloadOnlyRequest() {
        // asFile supplies it: a copy typed for File with Glide's download-only options applied.
        return asFile();
    }

    @Override
    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return withListener(requestListener);
    }

    @Override
    @Deprecated
    public RequestBuilder<TranscodeType> load(URL url) {
        return loadUrl(url);
    }

    @Override
    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return withThumbnailMultiplier(sizeMultiplier);
    }

    @Override
    public RequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        return withThumbnail(requestBuilder);
    }

    @Override
    public RequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... requestBuilders) {
        return withThumbnails(requestBuilders);
    }

    /**
     * A fresh builder bound to a Glide instance, a request manager, a result class and a context.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    GlideRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        // Copies another builder's state under a new result class; asFile relies on this.
        super(transcodeClass, other);
    }

    protected GlideRequestBuilder<File> asFile() {
        // The raw-type construction needs an unchecked cast back to GlideRequestBuilder<File>;
        // DOWNLOAD_ONLY_OPTIONS is inherited from RequestBuilder.
        return ((GlideRequestBuilder<File>) new GlideRequestBuilder(File.class, this).withApply(DOWNLOAD_ONLY_OPTIONS));
    }

    public GlideRequestBuilder<TranscodeType> withDiskCacheStrategy(DiskCacheStrategy strategy) {
        // When the mutable options are already GlideRequestOptions, the typed setter runs on them
        // and its result replaces requestOptions.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getMutableOptions()).withDiskCacheStrategy(strategy);
        } else {
            // Otherwise a new GlideRequestOptions first takes over every setting through
            // withApply, so nothing set earlier is lost when the type changes.
            this.requestOptions = new GlideRequestOptions().withApply(this.requestOptions).withDiskCacheStrategy(strategy);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> withSkipMemoryCache(boolean skipMemoryCache) {
        // Same two-way conversion as withDiskCacheStrategy; true keeps this load out of the memory
        // cache.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getMutableOptions()).withSkipMemoryCache(skipMemoryCache);
        } else {
            this.requestOptions = new GlideRequestOptions().withApply(this.requestOptions).withSkipMemoryCache(skipMemoryCache);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> withApply(RequestOptions requestOptions) {
        // The cast holds because the superclass setters return this builder.
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        // Overrides transition with a covariant return type, so it keeps its own name.
        return (GlideRequestBuilder) super.transition(options);
    }

    public GlideRequestBuilder<TranscodeType> withListener(RequestListener<TranscodeType> requestListener) {
        // listener replaces any earlier listeners, while withAddListener below keeps them and
        // appends one more.
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> withAddListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder) super.addListener(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> withError(RequestBuilder<TranscodeType> requestBuilder) {
        // The error request runs only if this request fails.
        return (GlideRequestBuilder) super.error(requestBuilder);
    }

    public GlideRequestBuilder<TranscodeType> withThumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        // The thumbnail request loads alongside the main one and is shown until the main result
        // arrives.
        return (GlideRequestBuilder) super.thumbnail(requestBuilder);
    }

    @SafeVarargs
    public final GlideRequestBuilder<TranscodeType> withThumbnails(RequestBuilder<TranscodeType>... requestBuilders) {
        // The raw array cast matches the superclass varargs parameter; @SafeVarargs is only
        // allowed here because the method is final.
        return (GlideRequestBuilder) super.thumbnail((RequestBuilder[]) requestBuilders);
    }

    public GlideRequestBuilder<TranscodeType> withThumbnailMultiplier(float sizeMultiplier) {
        // Builds the thumbnail from this request at a fraction of its size, for example 0.25 for a
        // quarter; Glide rejects values outside 0 to 1.
        return (GlideRequestBuilder) super.thumbnail(sizeMultiplier);
    }


    /**
     * Each load overload narrows the return type; the overload is picked by the argument's static
     * type, and load(Object) takes any other model.
     */
    public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequestBuilder) super.load(bitmap);
    }

    public GlideRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    public GlideRequestBuilder<TranscodeType> load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Deprecated
    public GlideRequestBuilder<TranscodeType> loadUrl(URL url) {
        // Needs a separate name because load(URL) above already returns the base type.
        return (GlideRequestBuilder) super.load(url);
    }

    public GlideRequestBuilder<TranscodeType> load(Object obj) {
        return (GlideRequestBuilder) super.load(obj);
    }

    public GlideRequestBuilder<TranscodeType> load(byte[] bytes) {
        return (GlideRequestBuilder) super.load(bytes);
    }

    public GlideRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the cast back holds.
        return (GlideRequestBuilder) super.clone();
    }
}
