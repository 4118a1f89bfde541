/*
 * ViewPager adapter that shows one preview page per MediaItem. Each page is inflated from
 * item_preview and shows a play icon only for videos. It loads the preview URL as a bitmap through
 * GlideUtils into a target that draws it with rounded corners. instantiateItem returns the page
 * view itself as the key, and isViewFromObject and destroyItem rely on that.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.zensarel.videodownloaderforinstagram.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<MediaItem> items;

    public PreviewPagerAdapter(Context context) {
        this.context = context;
        // Starts empty, so getCount returns 0 before setItems is called.
        items = new ArrayList<>();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        assert inflater != null;
        View viewItem = inflater.inflate(R.layout.item_preview, container, false);
        ImageView imageView = viewItem.findViewById(R.id.image_preview);
        ImageView iv_play_video = viewItem.findViewById(R.id.iv_play_video);
        ProgressBar avLoading = viewItem.findViewById(R.id.avLoading);
        if (getItems().get(position).isVideo()) {
            iv_play_video.setVisibility(View.VISIBLE);
        } else {
            iv_play_video.setVisibility(View.GONE);
        }

        // The listener hides the loading spinner on failure and on success alike. thumbnail(0.1f)
        // first loads a version at a tenth of the size while the full image loads.
        GlideUtils
                .getRequestManager(context)
                .asBitmap()
                .load(getItems().get(position).getPreviewUrl())
                .withDiskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        avLoading.setVisibility(View.GONE);
                        // Returning false lets Glide's own failure handling for the target still
                        // run.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        avLoading.setVisibility(View.GONE);
                        // Returning false lets the bitmap go on to the target below.
                        return false;
                    }
                })
                .thumbnail(0.1f)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        // setResource is overridden so the image is shown as a rounded drawable
                        // instead of the raw bitmap.
                        setBitmap(resource);
                    }

                    protected void setBitmap(Bitmap value) {
                        RoundedBitmapDrawable roundedDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(),value);

                        // The corner radius is 2 dp converted to pixels for the device density.
                        roundedDrawable.setCornerRadius(DisplayUtil.dpToPx(context, 2));
                        imageView.setImageDrawable(roundedDrawable);
                    }
                });
        // The page must be added to the container here, because PagerAdapter does not add it.
        container.addView(viewItem);

        return viewItem;
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires item_preview's root to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    public void setItems(List<MediaItem> items) {
        // Keeps the list by reference and does not call notifyDataSetChanged, so the caller must
        // call it for the pager to refresh.
        this.items = items;
    }

    public List<MediaItem> getItems() {
        return items;
    }
}
