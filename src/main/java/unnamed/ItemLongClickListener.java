package unnamed;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in view is long clicked.
 */
public interface ItemLongClickListener<T> {
    /**
     * Returns true if the long click was consumed.
     */
    boolean onItemLongClick(View view, T item);
}
