/*
 * Gives every cell 4dp of space on all four sides, so neighbouring cells are 8dp apart and the
 * grid's edges have 4dp.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of a grid.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridItemDecoration(Context context) {
        // Converted to pixels once, at construction, and truncated to a whole pixel.
        space = (int) DisplayUtil.dpToPx(context, 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
