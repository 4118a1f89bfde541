/*
 * Lets the user load a post address, either read from the clipboard on each resume or typed into
 * the text field. It fetches that post's JSON with Volley and turns it into MediaItem entries
 * shown in a ViewPager preview. parseResponse fills mediaItems from every child of a multi-item
 * post, or from the post object itself when there are no children, and addMediaItem rebinds the
 * adapter after each entry. The save and share actions all read mediaItems at currentPage, which
 * the page listener keeps in step, and the save actions first pass a cached storage-permission
 * check. The urlHandled flag decides whether onResume replaces the preview with an empty pager.
 */
package com.zensarel.videodownloaderforinstagram.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensarel.videodownloaderforinstagram.AppController;
import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.activity.MainActivity;
import com.zensarel.videodownloaderforinstagram.service.DownloadService;
import com.zensarel.videodownloaderforinstagram.service.InstaClipBoard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import unnamed.PreviewPagerAdapter;
import unnamed.DatabaseHelper;
import unnamed.DownloadItem;
import unnamed.DownloadRecord;
import unnamed.MediaItem;
import unnamed.NativeAdManager;
import unnamed.SettingsStore;
import unnamed.DisplayUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Must be attached to a MainActivity: onAttach casts the context to it, and the download paths
 * switch that activity's own pager.
 */
public class InstagramFragment extends Fragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.edt_url)
    EditText edtUrl;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_save_all)
    Button btnSaveAll;
    @BindView(R.id.iv_prev)
    ImageView ivPrev;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.btn_multi_share)
    Button shareMulti;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.ads_native_main)
    FrameLayout ads_native_main;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.rl_include)
    View mRlinclude;
    @BindView(R.id.include_how_to)
    View mHowTo;
    @BindView(R.id.include_view_url)
    View mPaste;
    /**
     * Host activity, set in onAttach; after a download starts, its mViewPager is moved to the page
     * at index 1.
     */
    private MainActivity activity;
    /**
     * urlHandled is set by the paste, check and share actions and cleared by the Instagram menu
     * item and onDestroy; while it is true, onResume keeps the current preview instead of building
     * an empty pager. nextEnabled and prevEnabled gate the arrow clicks and start out as they
     * would on the first page.
     */
    private boolean urlHandled, nextEnabled = true, prevEnabled;
    /**
     * Index of the page that the save and share actions use; written by both the scroll callback
     * and the selection callback.
     */
    private int currentPage;
    private PreviewPagerAdapter pagerAdapter;
    /**
     * Entries shown in the preview; parseResponse clears it before each parse, and addMediaItem
     * passes it to the adapter after every add.
     */
    private List<MediaItem> mediaItems = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Download log, created in onViewCreated, so the download paths rely on the view having been
     * created.
     */
    private DatabaseHelper downloadHistory;
    /**
     * Set in checkClipboard on every resume; pasteUrl reads it without a null check, so pasteUrl
     * relies on onResume having run first.
     */
    private ClipboardManager clipboardManager;

    public static InstagramFragment newInstance() {
        return new InstagramFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a MainActivity throws ClassCastException here.
        this.activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instagram, container, false);
        // Fills the @BindView fields and click handlers; init and the clipboard check in onResume
        // both touch these views, so binding must happen first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init loads the ad into the bound container, so it has to run after the binding done in
        // onCreateView.
        init();
        downloadHistory = new DatabaseHelper(activity);
    }

    protected void init() {
        setHasOptionsMenu(true);
        createProgressDialog();
        // The ad is placed in the bound ads_native_main container.
        NativeAdManager.getInstance().loadNativeAd(activity, ads_native_main);
    }

    /**
     * Builds a fresh adapter and page listener on each call, which replace any preview already shown.
     */
    private void setupViewPager() {
        pagerAdapter = new PreviewPagerAdapter(activity);
        mViewPager.setAdapter(pagerAdapter);
        // Clearing first keeps repeated calls from stacking several listeners that would all write
        // currentPage.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // currentPage also changes during a drag, so mid-scroll it holds the left-hand
                // page of the pair being shown.
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Checked in order: the last index hides the forward arrow and enables back; index
                // zero with more than one item hides back; any other position shows both arrows
                // and enables both.
                if (position == mediaItems.size() - 1) {
                    ivNext.setVisibility(View.GONE);
                    ivPrev.setVisibility(View.VISIBLE);
                    nextEnabled = false;
                    prevEnabled = true;
                } else if (position == 0 && mediaItems.size() > 1) {
                    ivNext.setVisibility(View.VISIBLE);
                    ivPrev.setVisibility(View.GONE);
                    nextEnabled = true;
                    prevEnabled = false;
                } else if (position > 0 || position < mediaItems.size() - 1) {
                    ivNext.setVisibility(View.VISIBLE);
                    ivPrev.setVisibility(View.VISIBLE);
                    nextEnabled = true;
                    prevEnabled = true;
                } else if (position == 0 && mediaItems.size() == 1) {
                    ivNext.setVisibility(View.GONE);
                    ivPrev.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Forward arrow; it moves one page only while nextEnabled is set, either by the page listener
     * or by addMediaItem.
     */
    @OnClick
    void nextPage() {
        if (nextEnabled) mViewPager.setCurrentItem(currentPage + 1);

    }

    /**
     * Back arrow; it moves one page only while prevEnabled is set, and addMediaItem clears that
     * flag after every rebind.
     */
    @OnClick
    void prevPage() {
        if (prevEnabled) mViewPager.setCurrentItem(currentPage - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("HNV2323", "onResume: ");
        // The clipboard is checked on every resume, before the early return, so a copied post
        // address is loaded even when the existing preview is kept.
        checkClipboard();
        if (urlHandled) {
            return;
        }
        // Installs an empty adapter; the response to a request started by checkClipboard above
        // comes back later through a Volley callback and fills this new adapter.
        setupViewPager();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String packageName;
        // Every branch, unknown ids included, ends by returning true, so each menu event is
        // reported as handled.
        switch (item.getItemId()) {
            case R.id.action_instagram:
                // Clearing the flag lets the next onResume build a fresh pager once the user comes
                // back from the other app.
                urlHandled = false;
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry, and that case leads to the toast.
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                if (launchIntent != null) {
                    try {
                        startActivity(launchIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(activity, getString(R.string.install_instagram), Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share with"));
                break;
            case R.id.action_privacy:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/document/d/DOCUMENT_ID/edit?usp=sharing")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_rate:
                packageName = activity.getApplicationContext().getPackageName();
                try {
                    // Tries the store app's market URI first and falls back to the web page when
                    // no activity handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            case R.id.action_more:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                }
                break;
            case R.id.action_howto:
                // mHowTo and mPaste are always toggled as a pair: the how-to panel shows when
                // there is no usable post, the paste panel once a post is being loaded.
                mHowTo.setVisibility(View.VISIBLE);
                mPaste.setVisibility(View.GONE);
                break;
            default:
        }
        return true;
    }


    private void checkClipboard() {
        // Starts the clipboard service on every call; starting a service that is already running
        // just delivers the intent to it again.
        Intent intent = new Intent(activity, InstaClipBoard.class);
        activity.startService(intent);

        clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assert clipboardManager != null;

        if (clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null) {
                // Only the first clip item is read, and its text goes into the URL field whatever
                // it holds; a clip without text is coerced, which gives "" for a content URI.
                String item = clipData.getItemAt(0).coerceToText(activity).toString();
                edtUrl.setText(item);
                // Only text with this exact prefix is requested; anything else shows the how-to
                // panel.
                if (item.startsWith("https://www.instagram.com/") && !TextUtils.isEmpty(item)) {
                    try {
                        if (item.startsWith("https://www.instagram.com/")) {
                            // Cuts at the first "/?" and appends "?__a=1", so an address ending in
                            // "/p/AbC/?utm=x" is sent ending in "/p/AbC?__a=1". With no "/?" in
                            // the text, indexOf gives -1, substring throws, and the catch only
                            // logs, leaving the panels as they were. Type 1 runs without the
                            // progress dialog.
                            requestUrl(item.substring(0, item.indexOf("/?")) + "?__a=1", 1, item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    mHowTo.setVisibility(View.VISIBLE);
                    mPaste.setVisibility(View.GONE);
                }
            }
        } else {
            mHowTo.setVisibility(View.VISIBLE);
            mPaste.setVisibility(View.GONE);
        }
    }


    private void createProgressDialog() {
        // Created once in init; because setCancelable(false) is set, only hideProgress or
        // onDestroy can close it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    @OnClick
    void checkUrl() {
        // Set before any check, so even a rejected address keeps onResume from rebuilding the
        // pager.
        urlHandled = true;
        if (DisplayUtil.isNetworkAvailable(activity)) {
            String url = edtUrl.getText().toString();
            if (url.startsWith("https://www.instagram.com/") && !TextUtils.isEmpty(url)) {
                try {
                    // Type 2 shows the blocking dialog. The panels switch only if building the
                    // request address did not throw; otherwise the invalid-URL toast shows.
                    requestUrl(url.substring(0, url.indexOf("/?")) + "?__a=1", 2, url);
                    mPaste.setVisibility(View.VISIBLE);
                    mHowTo.setVisibility(View.GONE);
                } catch (Exception e) {
                    Toast.makeText(activity, getString(R.string.url_invalid), Toast.LENGTH_SHORT).show();
                }
            } else {
                mHowTo.setVisibility(View.VISIBLE);
                mPaste.setVisibility(View.GONE);
                Toast.makeText(activity, getString(R.string.url_invalid), Toast.LENGTH_SHORT).show();
            }


        } else Toast.makeText(activity, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
    }

    @OnClick
    void pasteUrl() {
        urlHandled = true;
        // The field is cleared first, so with no primary clip the click leaves it empty.
        edtUrl.setText("");
        if (clipboardManager.getPrimaryClip() != null) {
            // Reads only the first clip item and starts no request, so the user still has to press
            // check.
            String item = clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(activity).toString();
            edtUrl.setText(item);
        }
    }

    @OnClick
    void saveAll() {
        // The grant is cached under "permission_key", so after the first grant the permission
        // dialog is skipped; a denial stores false and nothing is downloaded.
        if (SettingsStore.getBoolean(activity, "permission_key")) {
            downloadAll();
        } else
            TedPermission.create().setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    SettingsStore.putBoolean(activity, "permission_key", true);
                    downloadAll();
                }

                @Override
                public void onPermissionDenied(List<String> rejectedPermissions) {
                    SettingsStore.putBoolean(activity, "permission_key", false);
                }
            }).setDeniedMessage(getString(R.string.noti_permission)).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
    }

    @OnClick
    void saveInsta() {
        // Same cached permission gate as saveAll, but it downloads only the item on the current
        // page.
        if (SettingsStore.getBoolean(activity, "permission_key")) {
            downloadCurrent();
        } else
            TedPermission.create().setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    SettingsStore.putBoolean(activity, "permission_key", true);
                    downloadCurrent();
                }

                @Override
                public void onPermissionDenied(List<String> rejectedPermissions) {
                    SettingsStore.putBoolean(activity, "permission_key", false);
                }
            }).setDeniedMessage(getString(R.string.noti_permission)).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
    }

    private void downloadCurrent() {
        if (DisplayUtil.isNetworkAvailable(activity)) {
            if (!mediaItems.isEmpty()) {
                // Downloads need more than 50 MB free as reported by DisplayUtil; otherwise the
                // storage-full toast shows.
                if (DisplayUtil.getAvailableSpaceMb(activity) > 50L) {
                    String fileName = URLUtil.guessFileName(mediaItems.get(currentPage).getMediaUrl(), null, null);
                    // A file carrying the "downloading" suffix marks a download in progress, so if
                    // either file exists the item is skipped with the already-downloaded toast.
                    File dirDownloading = new File(SettingsStore.getDownloadDirPath(activity), fileName + "downloading");
                    File dirDownloaded = new File(SettingsStore.getDownloadDirPath(activity), fileName);
                    if (!dirDownloading.exists() && !dirDownloaded.exists()) {
                        DownloadService.startDownload(getContext(), new DownloadItem(mediaItems.get(currentPage).getMediaUrl(), mediaItems.get(currentPage).getPostUrl(), mediaItems.get(currentPage).getCaption()));
                        // Switches the host activity's pager to its page at index 1.
                        activity.mViewPager.setCurrentItem(1);
                        // The record name drops the last four characters of the guessed file name,
                        // so "abc.jpg" is stored as "abc".
                        downloadHistory.addInstaDetail(new DownloadRecord(fileName.substring(0, fileName.length() - 4),
                                mediaItems.get(currentPage).getPostUrl(), mediaItems.get(currentPage).getCaption()));
                    } else Toast.makeText(activity, getString(R.string.file_downloaded), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(activity, getString(R.string.space_full), Toast.LENGTH_SHORT).show();

            } else Toast.makeText(activity, getString(R.string.url_invalid), Toast.LENGTH_SHORT).show();
        } else Toast.makeText(activity, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
    }

    private void downloadAll() {
        if (DisplayUtil.isNetworkAvailable(activity)) {
            if (!mediaItems.isEmpty()) {
                if (DisplayUtil.getAvailableSpaceMb(activity) > 50L) {
                    // Each item is checked on its own: items whose files exist are skipped with
                    // one toast apiece, while the rest still start, and every started item sets
                    // the activity pager and adds a history record.
                    for (int i = 0; i < mediaItems.size(); i++) {
                        String fileName = URLUtil.guessFileName(mediaItems.get(i).getMediaUrl(), null, null);
                        File dirDownloading = new File(SettingsStore.getDownloadDirPath(activity), fileName + "downloading");
                        File dirDownloaded = new File(SettingsStore.getDownloadDirPath(activity), fileName);
                        if (!dirDownloading.exists() && !dirDownloaded.exists()) {
                            DownloadService.startDownload(getContext(), new DownloadItem(mediaItems.get(i).getMediaUrl(), mediaItems.get(i).getPostUrl(), mediaItems.get(i).getCaption()));
                            activity.mViewPager.setCurrentItem(1);
                            downloadHistory.addInstaDetail(new DownloadRecord(fileName.substring(0, fileName.length() - 4),
                                    mediaItems.get(i).getPostUrl(), mediaItems.get(i).getCaption()));
                        } else
                            Toast.makeText(activity, getString(R.string.file_downloaded), Toast.LENGTH_SHORT).show();
                    }

                } else
                    Toast.makeText(activity, getString(R.string.space_full), Toast.LENGTH_SHORT).show();

            } else Toast.makeText(activity, getString(R.string.url_invalid), Toast.LENGTH_SHORT).show();
        } else Toast.makeText(activity, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
    }

    @OnClick
    void shareLink() {
        urlHandled = true;
        // Shares the current page's media URL as plain text, not the post address.
        if (!mediaItems.isEmpty()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, mediaItems.get(currentPage).getMediaUrl());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));
        } else
            Toast.makeText(activity, getString(R.string.url_invalid), Toast.LENGTH_SHORT).show();
    }


    /**
     * type 2 shows the blocking dialog; any other value runs without it. postUrl is the post URL
     * the user gave, and it ends up in every MediaItem.
     */
    private void requestUrl(String url, int type, String postUrl) {
        if (type == 2) {
            showProgress();
        }
        // Success goes to parseResponse and failure to onRequestError, and each of them closes the
        // dialog.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, response -> parseResponse(postUrl, response), error -> onRequestError(error));
        // The request goes onto the app-wide queue held by AppController.
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

    private void parseResponse(String postUrl, JSONObject response) {
        try {
            mPaste.setVisibility(View.VISIBLE);
            mHowTo.setVisibility(View.GONE);
            // If graphql or shortcode_media is missing, the throw reaches the outer catch before
            // mediaItems.clear(), so the previous preview items stay in the list.
            JSONObject graphql = response.getJSONObject("graphql");
            JSONObject shortcodeMedia = graphql.getJSONObject("shortcode_media");
            mediaItems.clear();
            Log.d("AAA2", "parseUrl: " + shortcodeMedia.toString());
            //Caption
            JSONObject edgeMediaToCaption = shortcodeMedia.getJSONObject("edge_media_to_caption");
            JSONArray jsonArray = edgeMediaToCaption.getJSONArray("edges");
            // The caption is the text of the first caption edge, or null when there are no edges
            // or the first edge lacks a node; every item gets this same caption.
            String descImage = null;
            if (jsonArray.length() > 0 && jsonArray.getJSONObject(0).has("node")) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                JSONObject node = jsonObject.getJSONObject("node");
                descImage = node.getString("text");

            }
            try {
                // A post without edge_sidecar_to_children throws here, and the inner catch handles
                // it as a single item.
                JSONObject children = shortcodeMedia.getJSONObject("edge_sidecar_to_children");
                JSONArray edges = children.getJSONArray("edges");
                btnSaveAll.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.GONE);
                shareMulti.setVisibility(View.VISIBLE);
                int size = edges.length();
                // Each child node becomes one MediaItem, and addMediaItem rebinds the pager after
                // each one.
                for (int i = 0; i < size; i++) {
                    JSONObject edge = edges.getJSONObject(i);
                    JSONObject node = edge.getJSONObject("node");
                    addMediaItem(node, descImage, postUrl);
                }
            } catch (Exception e) {
                // Drops any children added before the failure, then builds one item from the post
                // object itself and shows the single share button.
                mediaItems.clear();
                shareMulti.setVisibility(View.GONE);
                btnSaveAll.setVisibility(View.GONE);
                btnShare.setVisibility(View.VISIBLE);
                addMediaItem(shortcodeMedia, descImage, postUrl);
            }
            // Closes the dialog on both the multi-item and the single-item path.
            hideProgress();
        } catch (JSONException e) {
            // A missing caption block or post object swaps back to the how-to panel and closes the
            // dialog.
            mPaste.setVisibility(View.GONE);
            mHowTo.setVisibility(View.VISIBLE);
            hideProgress();
            e.printStackTrace();
        }
    }

    /**
     * Any request failure shows the how-to panel and closes the dialog; the error details are not
     * used.
     */
    private void onRequestError(VolleyError error) {
        mHowTo.setVisibility(View.VISIBLE);
        mPaste.setVisibility(View.GONE);
        hideProgress();
    }

    /**
     * Needs pagerAdapter from setupViewPager. A node missing is_video, the chosen URL field or a
     * first display resource is logged and adds nothing.
     */
    private void addMediaItem(JSONObject node, String desc, String postUrl) {
        try {
            String previewUrl;
            boolean isVideo = node.getBoolean("is_video");
            // Videos use video_url as the download target and images use display_url; the first
            // display_resources entry supplies the preview image for both.
            String mediaUrl = isVideo ? node.getString("video_url") : node.getString("display_url");
            JSONArray displayResources = node.getJSONArray("display_resources");
            JSONObject firstResource = displayResources.getJSONObject(0);
            previewUrl = firstResource.getString("src");
            mediaItems.add(new MediaItem(isVideo, mediaUrl, previewUrl, desc, postUrl));
            Log.d("HNV0999", "onMoreClick: " + mediaItems.get(0).getMediaUrl());
            // Two or more items show the forward arrow; a single item hides both arrows.
            if (mediaItems.size() > 1) {
                ivNext.setVisibility(View.VISIBLE);
            } else {
                ivNext.setVisibility(View.GONE);
                ivPrev.setVisibility(View.GONE);
            }
            // The whole list is passed to the adapter on every add, so the pager shows everything
            // parsed so far.
            pagerAdapter.setItems(mediaItems);
            pagerAdapter.notifyDataSetChanged();
            // Setting the adapter again brings the pager back to its first page without a page
            // selection, so the arrow gates are set back here as on the first page.
            mViewPager.setAdapter(pagerAdapter);
            nextEnabled = true;
            prevEnabled = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog only when it is not already visible; it relies on init having created it.
     */
    public void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // The null guard covers a response that arrives after onDestroy has released the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag and releases the dialog, so a later Volley callback finds no dialog to
        // dismiss.
        urlHandled = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
