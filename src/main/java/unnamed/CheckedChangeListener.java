package unnamed;

import android.widget.CompoundButton;

/**
 * Interface definition for switch buttons listener.
 */
public interface CheckedChangeListener<T> {
    /**
     * Passes the item whose switch changed state.
     */
    void onItemCheckedChanged(CompoundButton view, boolean isChecked, T item);
}
