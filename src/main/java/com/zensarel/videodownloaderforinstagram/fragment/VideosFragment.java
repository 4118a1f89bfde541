package com.zensarel.videodownloaderforinstagram.fragment;

import android.os.Bundle;
import android.view.View;

import com.zensarel.videodownloaderforinstagram.activity.MainActivity;
import com.zensarel.videodownloaderforinstagram.adapter.VideoStudioAdapter;
import com.zensarel.videodownloaderforinstagram.model.VideoDetail;

import unnamed.ListCallback;
import unnamed.ModelListAdapter;
import unnamed.SettingsStore;

/**
 * Tab 2: the videos of the download folder, to play or rename.
 */
public class VideosFragment extends BaseFragment<VideoStudioAdapter.VideoHolder, VideoDetail> {

    private ListCallback listCallback;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listCallback = new ListCallback(this);
        ((MainActivity) getActivity()).setAdapterCallback(listCallback);
    }

    @Override
    public void onDestroyView() {
        ((MainActivity) getActivity()).clearAdapterCallback(listCallback);
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
        dataManager.loadVideos(SettingsStore.getDownloadDir(getContext()), this);
    }

    /**
     * The videos show in rv_my_studio_list; the plain list of this screen stays empty.
     */
    @Override
    protected void onItemClick(View view, VideoDetail model, int position) {
    }

    @Override
    protected ModelListAdapter<VideoStudioAdapter.VideoHolder, VideoDetail> createAdapter() {
        return new VideoStudioAdapter(getActivity(), adView);
    }

    /**
     * Leaving for the first tab ends the selection mode.
     */
    @Override
    public void onTabSelected() {
        if (adapter != null) {
            adapter.setSelectionMode(false);
            adapter.notifyDataSetChanged();
        }
    }
}
