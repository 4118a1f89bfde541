/*
 * Gives every row of a RecyclerView list the same blank gap below it, 8 dp passed through
 * DisplayUtil.dpToPx once and truncated to whole pixels.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the rows of a list.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ListItemDecoration(Context context) {
        space = (int) DisplayUtil.dpToPx(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the first row has no gap above it and the last row
        // still has one below.
        outRect.set(0, 0, 0, space);
    }
}
