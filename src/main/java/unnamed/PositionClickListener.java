/*
 * Callback receiving a clicked view, its model and the model's list position.
 */
package unnamed;

import android.view.View;

public interface PositionClickListener<Model> {

    void onPositionClick(View v, Model item, int position);
}
