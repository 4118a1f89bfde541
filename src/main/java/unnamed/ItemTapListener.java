package unnamed;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in view is tapped.
 */
public interface ItemTapListener<T> {
    /**
     * Reports the tapped view and its item.
     */
    void onItemTap(View view, T item);
}
