/*
 * Supplies the pages of a ViewPager and their tab titles: TITLES sets the page count, and getItem
 * maps positions 0, 1 and 2 to new Instagram, downloads and videos fragments.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.fragment.DownloadsFragment;
import com.zensarel.videodownloaderforinstagram.fragment.InstagramFragment;
import com.zensarel.videodownloaderforinstagram.fragment.VideosFragment;

/**
 * MainActivity's three tabs: Instagram, Downloads and Videos.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * The order here must match the case order in getItem, because the same position indexes both.
     */
    private static final int[] TITLES = {R.string.tab_instagram, R.string.tab_downloads, R.string.tab_videos};

    private final Context context;

    public PagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return InstagramFragment.newInstance();
            case 1:
                return new DownloadsFragment();
            // Any position other than 0 and 1 lands here; with getCount at 3, that is only
            // position 2.
            default:
                return new VideosFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
