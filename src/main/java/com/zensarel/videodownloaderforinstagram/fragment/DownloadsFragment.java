/*
 * Tab listing the downloads started in this process. It hides the studio list that BaseFragment
 * provides and fills its own list from a snapshot of DownloadService's list. Either the download
 * group or the empty view is shown, depending on whether that snapshot holds any items.
 */
package com.zensarel.videodownloaderforinstagram.fragment;

import android.os.Bundle;
import android.view.View;

import com.zensarel.videodownloaderforinstagram.adapter.DownloadListAdapter;
import com.zensarel.videodownloaderforinstagram.service.DownloadService;

import java.util.List;

import unnamed.DownloadItem;
import unnamed.ModelListAdapter;

/**
 * Tab 1: the downloads started in this run, each row following its download's progress.
 */
public class DownloadsFragment extends BaseFragment<DownloadListAdapter.DownloadHolder, DownloadItem> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This tab uses only the download list, so the studio list stays hidden.
        rvMyStudioList.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // A copy taken now: downloads started afterwards appear only when loadData runs again,
        // while progress on listed rows arrives through their DownloadView.
        List<DownloadItem> items = DownloadService.getDownloads();
        recyclerAdapter.setItems(items);
        // The download group and the empty view are opposite sides of the same test, so exactly
        // one of them is visible.
        group_download.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A row only shows its download's state.
     */
    @Override
    protected void onItemClick(View view, DownloadItem model, int position) {
    }

    @Override
    protected ModelListAdapter<DownloadListAdapter.DownloadHolder, DownloadItem> createAdapter() {
        return new DownloadListAdapter();
    }
}
