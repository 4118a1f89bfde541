/*
 * Builds the Downloads tab's rows. Each row is inflated as a DownloadView, and the binding itself
 * is handed to that view, so this adapter only wires clicks and wraps views in holders.
 */
package com.zensarel.videodownloaderforinstagram.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.view.DownloadView;

import unnamed.DownloadItem;
import unnamed.ModelListAdapter;

/**
 * The Downloads tab's rows, each a DownloadView.
 */
public class DownloadListAdapter extends ModelListAdapter<DownloadListAdapter.DownloadHolder, DownloadItem> {

    @Override
    public DownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds only while item_download's root element is a DownloadView. Passing parent
        // with false takes its layout params without attaching, since RecyclerView attaches the
        // row itself.
        DownloadView view = (DownloadView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        // The adapter itself receives every row's clicks.
        view.setOnClickListener(this);
        return new DownloadHolder(view);
    }

    @Override
    public void bindItem(DownloadHolder holder, DownloadItem item) {
        ((DownloadView) holder.itemView).bind(item);
    }

    public static class DownloadHolder extends RecyclerView.ViewHolder {
        DownloadHolder(DownloadView view) {
            super(view);
        }
    }
}
