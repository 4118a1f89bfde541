package unnamed;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in view is selected.
 */
public interface ItemSelectListener<T> {
    /**
     * Reports the view and its selected item.
     */
    void onItemSelect(View view, T item);
}
