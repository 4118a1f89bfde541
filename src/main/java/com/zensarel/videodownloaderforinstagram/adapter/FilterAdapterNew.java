/*
 * Lists every filter type from FilterUtils.allFilters() as a row with the filter's display name
 * and a preview image from the app assets, and highlights one selected row. A click passes that
 * row's filter to the optional listener, stores its position as selected, and redraws the whole
 * list so the old selection loses its highlight. Because selectedPosition starts at 0, the first
 * filter shows as selected before any click.
 */
package com.zensarel.videodownloaderforinstagram.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.view.BorderFilter;

import java.util.List;

import unnamed.FilterFactory;
import unnamed.FilterType;
import unnamed.FilterUtils;
import unnamed.GlideUtils;
import unnamed.ItemSelectListener;

public class FilterAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ItemSelectListener<FilterType> itemClickListener;
    /**
     * Index into filters of the highlighted row; it only changes through a row click.
     */
    int selectedPosition = 0;
    /**
     * Built once per adapter, so getItemCount and every bind read the same list.
     */
    List<FilterType> filters = FilterUtils.allFilters();

    public FilterAdapterNew(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new FilterViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_text, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;
        // The display name comes from a filter object that FilterFactory creates on every bind.
        filterViewHolder.name_filter.setText(FilterFactory.instance.create(this.context, this.filters.get(position)).name);
        // The asset file name is the FilterType's string form plus ".png" inside previewFilter.
        GlideUtils.getRequestManager(this.context).load(Uri.parse("file:///android_asset/previewFilter/" + this.filters.get(position) + ".png")).into(filterViewHolder.ivFilter);
        filterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FilterAdapterNew.this.itemClickListener != null) {
                    // position is the value captured at bind time, so the listener gets the filter
                    // this row was last bound to.
                    FilterAdapterNew.this.itemClickListener.onItemSelect(view, FilterAdapterNew.this.filters.get(position));
                }
                FilterAdapterNew.this.selectedPosition = position;
                filterViewHolder.ivFilter.setBorder(true);
                // A full refresh is needed because only a rebind resets the previously selected
                // row to black text and no border.
                FilterAdapterNew.this.notifyDataSetChanged();
            }
        });
        // Colour and border are set on every bind, because a recycled holder would otherwise keep
        // another row's highlight.
        if (position == this.selectedPosition) {
            filterViewHolder.name_filter.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
        } else {
            filterViewHolder.name_filter.setTextColor(this.context.getResources().getColor(R.color.black));
        }
        filterViewHolder.ivFilter.setBorder(position == this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    public void setItemClickListener(ItemSelectListener<FilterType> itemSelectListener) {
        // Passing null is allowed; clicks then still move the selection.
        this.itemClickListener = itemSelectListener;
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivFilter)
        BorderFilter ivFilter;
        @BindView(R.id.txt_nameFilter)
        TextView name_filter;

        public FilterViewHolder(View view) {
            super(view);
            // Sets ivFilter and name_filter through the generated binder, which assigns them
            // directly, so they cannot be private.
            ButterKnife.bind(this, view);
        }
    }
}
