/*
 * Request manager that Glide builds for the app: as returns a GlideRequestBuilder, so requests
 * made from it carry the builder's typed options.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's request manager: its requests are GlideRequestBuilder, so the typed with* options can
 * be chained.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed request starts here, so load calls made through this manager yield a
        // GlideRequestBuilder.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast relies on super.asBitmap building its request through the overridden as above.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }
}
