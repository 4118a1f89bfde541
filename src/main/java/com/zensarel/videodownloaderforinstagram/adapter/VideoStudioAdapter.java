/*
 * Shows each VideoDetail as a row of name and "size · date", and forwards row taps, long clicks,
 * rename-button clicks and check-box changes to optional listeners. Listeners are read from the
 * fields when the event fires, so a listener set after binding still takes effect and a null one
 * is skipped. In selection mode the check box is shown and its state is stored in the base class's
 * selectedItems under the row's adapter position, so a recycled row shows the right tick for the
 * item it now holds.
 */
package com.zensarel.videodownloaderforinstagram.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.model.VideoDetail;

import unnamed.CheckedChangeListener;
import unnamed.DisplayUtil;
import unnamed.ItemLongClickListener;
import unnamed.ItemSelectListener;
import unnamed.ItemTapListener;
import unnamed.ModelListAdapter;

/**
 * The Videos tab's rows: name, size and date of each video. A tap plays it, the rename button
 * selects it, a long click is passed on, and in selection mode a check box marks it.
 */
public class VideoStudioAdapter extends ModelListAdapter<VideoStudioAdapter.VideoHolder, VideoDetail> {

    /**
     * Used for inflating rows and for the locale's date format.
     */
    private final Activity activity;
    private ItemSelectListener<VideoDetail> itemSelectListener;
    private ItemLongClickListener<VideoDetail> itemLongClickListener;
    private CheckedChangeListener<VideoDetail> checkedChangeListener;
    private ItemTapListener<VideoDetail> itemTapListener;

    /**
     * The banner is the screen's; the rows leave it as it is.
     */
    public VideoStudioAdapter(Activity activity, AdView adView) {
        // adView is not kept; only the activity is.
        this.activity = activity;
    }

    public void setItemSelectListener(ItemSelectListener<VideoDetail> listener) {
        itemSelectListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener<VideoDetail> listener) {
        itemLongClickListener = listener;
    }

    public void setCheckedChangeListener(CheckedChangeListener<VideoDetail> listener) {
        checkedChangeListener = listener;
    }

    public void setItemTapListener(ItemTapListener<VideoDetail> listener) {
        itemTapListener = listener;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity rather than the parent's context, so rows take the activity's
        // theme.
        return new VideoHolder(LayoutInflater.from(activity).inflate(R.layout.item_video_studio, parent, false));
    }

    @Override
    public void bindItem(VideoHolder holder, VideoDetail item) {
        holder.name.setText(item.getName());
        // A total of 0 makes formatBytes print the size alone, for example "1.5 MB · " followed by
        // the date, rather than "done / total".
        holder.info.setText(DisplayUtil.formatBytes(item.getSize(), 0) + " · "
                + DateFormat.getDateFormat(activity).format(item.getLastModified()));
        holder.itemView.setOnClickListener(v -> {
            if (itemTapListener != null) itemTapListener.onItemTap(v, item);
        });
        // Returns false when no listener is set, so the long click is not consumed and the view's
        // default handling still runs.
        holder.itemView.setOnLongClickListener(v -> itemLongClickListener != null && itemLongClickListener.onItemLongClick(v, item));
        holder.rename.setOnClickListener(v -> {
            if (itemSelectListener != null) itemSelectListener.onItemSelect(v, item);
        });
        // The position is captured at bind time and used as the selectedItems key when the box is
        // later toggled.
        int position = holder.getAdapterPosition();
        // The old listener must be removed first: otherwise setChecked below, on a recycled row,
        // would fire the previous item's listener and write a wrong selection into selectedItems.
        holder.select.setOnCheckedChangeListener(null);
        holder.select.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.select.setChecked(selectedItems.get(position));
        holder.select.setOnCheckedChangeListener((view, isChecked) -> {
            selectedItems.put(position, isChecked);
            if (checkedChangeListener != null) checkedChangeListener.onItemCheckedChanged(view, isChecked, item);
        });
    }

    /**
     * Looks the row's child views up once when the holder is created, so binding does no
     * findViewById calls.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        final CheckBox select;
        final TextView name;
        final TextView info;
        final View rename;

        VideoHolder(View view) {
            super(view);
            select = view.findViewById(R.id.cb_select);
            name = view.findViewById(R.id.tv_video_name);
            info = view.findViewById(R.id.tv_video_info);
            rename = view.findViewById(R.id.btn_rename);
        }
    }
}
