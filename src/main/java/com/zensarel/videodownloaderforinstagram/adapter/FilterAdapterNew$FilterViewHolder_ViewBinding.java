/*
 * Fills a FilterViewHolder's text view and bordered image view from the inflated row by resource
 * id, and clears them again on unbind. ButterKnife.bind in the holder's constructor creates this
 * binder, so both fields are set before the adapter first uses the holder.
 */
package com.zensarel.videodownloaderforinstagram.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.view.BorderFilter;

import butterknife.internal.Utils;

public class FilterAdapterNew$FilterViewHolder_ViewBinding implements Unbinder {
    private FilterAdapterNew.FilterViewHolder target;

    public FilterAdapterNew$FilterViewHolder_ViewBinding(FilterAdapterNew.FilterViewHolder filterViewHolder, View view) {
        this.target = filterViewHolder;
        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        filterViewHolder.name_filter = Utils.findRequiredViewAsType(view, R.id.txt_nameFilter, "field 'name_filter'", TextView.class);
        filterViewHolder.ivFilter = Utils.findRequiredViewAsType(view, R.id.ivFilter, "field 'ivFilter'", BorderFilter.class);
    }

    @Override
    public void unbind() {
        FilterAdapterNew.FilterViewHolder filterViewHolder = this.target;
        // Clearing the target first makes a second unbind call do nothing.
        this.target = null;
        if (filterViewHolder != null) {
            filterViewHolder.name_filter = null;
            filterViewHolder.ivFilter = null;
        }
    }
}
