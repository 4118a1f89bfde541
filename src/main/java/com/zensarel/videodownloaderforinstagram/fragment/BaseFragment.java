/*
 * Base for fragments that list downloaded videos, with two RecyclerViews in a shared layout. One
 * is fed by the subclass's adapter from createAdapter; rvMyStudioList gets VideoDetail items
 * through onResult. Subclasses supply loadData, onItemClick and createAdapter. loadData runs when
 * a new adapter is made, on every onResume, after a successful rename and on the "refresh" and
 * "DISMISS" events. The fragment also handles the studio list's taps, selections and long clicks,
 * loads a banner and a native ad, and holds a DataManager from onCreateView to onDestroyView.
 */
package com.zensarel.videodownloaderforinstagram.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.activity.PlayerActivity;
import com.zensarel.videodownloaderforinstagram.adapter.VideoStudioAdapter;
import com.zensarel.videodownloaderforinstagram.model.VideoDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.List;

import unnamed.CheckedChangeListener;
import unnamed.DataManager;
import unnamed.DataManagerFactory;
import unnamed.GridItemDecoration;
import unnamed.ItemLongClickListener;
import unnamed.ItemSelectListener;
import unnamed.ItemTapListener;
import unnamed.ListCallback;
import unnamed.ListItemDecoration;
import unnamed.ModelListAdapter;
import unnamed.NativeAdManager;
import unnamed.PositionClickListener;
import unnamed.RenameDialog;
import unnamed.ResultCallback;

/**
 * ViewHolderType and ModelType are those of the subclass's list adapter; ModelType is what
 * onItemClick receives.
 */
public abstract class BaseFragment<ViewHolderType extends RecyclerView.ViewHolder, ModelType> extends Fragment implements ResultCallback<List<VideoDetail>>, CheckedChangeListener<VideoDetail>, ItemTapListener<VideoDetail>, ItemSelectListener<VideoDetail>, ItemLongClickListener<VideoDetail>, ListCallback.Listener {

    @BindView(R.id.group_download)
    public LinearLayout group_download;
    @BindView(R.id.empty)
    protected View mEmptyView;
    @BindView(R.id.txt_load)
    public TextView txt_load;
    @BindView(R.id.fl_load)
    protected FrameLayout fl_load;
    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;
    @BindView(R.id.list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.native_ads)
    FrameLayout nativeAds;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.rl_ads)
    public RelativeLayout rl_ads;
    /**
     * Chosen by setupRecyclerView from the three flags below and columnCount, which must be set
     * before onViewCreated to take effect.
     */
    protected RecyclerView.LayoutManager layoutManager;
    protected boolean useListLayout = false;
    protected boolean selectable = false;
    protected boolean useStaggeredGrid = false;
    protected int columnCount = 1;
    /**
     * Kept across view recreation with the retained fragment; setupRecyclerView creates it only
     * while null and otherwise reattaches it to the new RecyclerView.
     */
    public ModelListAdapter<ViewHolderType, ModelType> recyclerAdapter;

    @BindView(R.id.rv_my_studio_list)
    protected RecyclerView rvMyStudioList;
    @BindView(R.id.native_ads2)
    protected FrameLayout native_ads2;

    protected abstract void loadData();

    protected abstract void onItemClick(View view, ModelType model, int position);

    protected abstract ModelListAdapter<ViewHolderType, ModelType> createAdapter();
    /**
     * Backs rvMyStudioList and is rebuilt in each onViewCreated, so onResult needs it to have run.
     */
    public VideoStudioAdapter adapter;



    /**
     * Created in onCreateView and released in onDestroyView, so each instance belongs to one view
     * lifetime.
     */
    public DataManager dataManager;
    public BaseFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);
        rvMyStudioList.setNestedScrollingEnabled(true);
        NativeAdManager.getInstance().loadBannerAd(getActivity(), adView, BaseFragment::onAdStateChanged);

        NativeAdManager.getInstance().loadNativeAd(getActivity(),native_ads2);
        dataManager =  DataManagerFactory.create(DataManagerFactory.createDefault());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        adapter = new VideoStudioAdapter(getActivity(),adView);
        adapter.setItemSelectListener(this);
        adapter.setItemLongClickListener(this);
        adapter.setCheckedChangeListener(this);
        adapter.setItemTapListener(this);
        rvMyStudioList.setAdapter(adapter);
        rvMyStudioList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyStudioList.setHasFixedSize(true);
    }

    private static void onAdStateChanged(boolean showAd){

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pairs each register with one
        // unregister, as EventBus throws when a subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * DownloadNotifier posts "refresh" once a download has connected and "DISMISS" once it has
     * completed; either changes what the lists show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(String event) {
        if ("refresh".equals(event) || "DISMISS".equals(event)) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the lists catch up on changes made while the
        // fragment was stopped and receiving no events.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // The layout manager is tied to the old RecyclerView, so it is dropped; setupRecyclerView
        // makes a fresh one for the next view.
        layoutManager = null;
        // Released here because onCreateView creates a new DataManager for every view.
        dataManager.release();
        super.onDestroyView();
    }

    private void setupRecyclerView() {
        // Checked in order: staggered grid, then list, then a single column, then a grid; for
        // example, columnCount 2 gives a two-span grid, or three spans with useStaggeredGrid.
        if (useStaggeredGrid) {
            layoutManager = new GridLayoutManager(getActivity(), columnCount + 1);
            mRecyclerView.addItemDecoration(new GridItemDecoration(getActivity()));
        } else if (useListLayout) {
            layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.addItemDecoration(new ListItemDecoration(getContext()));
        } else if (columnCount == 1) {
            layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        } else {
            layoutManager = new GridLayoutManager(getActivity(), columnCount);
            mRecyclerView.addItemDecoration(new GridItemDecoration(getActivity()));
        }

        // A new adapter gets its first data from loadData, while a reused one keeps what it held
        // and is only told to redraw in the new RecyclerView.
        boolean adapterCreated = false;

        if (recyclerAdapter == null) {
            recyclerAdapter = createAdapter();
            recyclerAdapter.setSelectionMode(selectable);
            adapterCreated = true;
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(recyclerAdapter);

        if (adapterCreated)
            loadData();
        else recyclerAdapter.notifyDataSetChanged();

        recyclerAdapter.setListener(new PositionClickListener<ModelType>() {
            @Override
            public void onPositionClick(View view, ModelType model, int position) {
                onItemClick(view, model, position);
            }
        });
    }

    /**
     * The videos loaded by DataManager fill the studio list; none shows the empty view.
     */
    @Override
    public void onResult(List<VideoDetail> result) {
        adapter.setItems(result);
        mEmptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemTap(View view, VideoDetail item) {
        PlayerActivity.launch(getActivity(), item.getPath());
    }

    /**
     * The select action renames the video in its folder.
     */
    @Override
    public void onItemSelect(View view, VideoDetail item) {
        File file = new File(item.getPath());
        // Example: a path ending in clip.mp4 offers "clip" as the default name, and the dialog
        // gets the parent folder and ".mp4".
        String name = file.getName();
        new RenameDialog(getActivity(), file.getParentFile(), ".mp4")
                .setDefaultName(name.substring(0, name.lastIndexOf('.')))
                .setOnNameConfirmedListener(path -> {
                    // The list is reloaded only when the rename succeeded; a failed rename leaves
                    // it unchanged.
                    if (file.renameTo(new File(path))) {
                        loadData();
                    }
                })
                .show();
    }

    /**
     * A long click starts the selection mode, which shows each row's check box.
     */
    @Override
    public boolean onItemLongClick(View view, VideoDetail item) {
        adapter.setSelectionMode(true);
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * The adapter keeps the checked rows.
     */
    @Override
    public void onItemCheckedChanged(CompoundButton view, boolean isChecked, VideoDetail item) {
    }
}
