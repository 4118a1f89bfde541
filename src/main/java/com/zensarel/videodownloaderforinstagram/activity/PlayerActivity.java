/*
 * Plays a local video with ExoPlayer inside a GPU view that applies a live GL filter chosen from a
 * horizontal list, and renders the chosen filter into a new MP4 in the download folder. The player
 * and view are built in onResume and released in onPause, while a progress timer drives the seek
 * bar and time labels. Animated filters get their time advanced by CountDownTimers, one for the
 * preview and one for the export. Saving runs FilterProcessor on the original file, shows
 * percentage progress on the UI thread, registers the result with MediaStore and finishes the
 * activity. Back during an export cancels it and deletes the output.
 */
package com.zensarel.videodownloaderforinstagram.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daasuu.gpuv.player.GPUPlayerView;
import com.google.android.gms.ads.AdView;
import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.adapter.FilterAdapterNew;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AnimatedGlFilter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import unnamed.DisplayUtil;
import unnamed.FilterFactory;
import unnamed.FilterProcessor;
import unnamed.FilterType;
import unnamed.GlFilter;
import unnamed.ItemSelectListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.SimpleExoPlayer;
import unnamed.ProgressTimer;
import unnamed.ScaleType;
import unnamed.SettingsStore;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class PlayerActivity extends AppCompatActivity implements ItemSelectListener<FilterType> {

    /**
     * Scale argument passed to DisplayUtil.getDisplayDimension when sizing the player view.
     */
    int mScale = 0;

    private GPUPlayerView mPlayerView;
    private SimpleExoPlayer mPlayer;
    /**
     * Set from the PATH_VIDEO extra in onCreate; if the extra is missing it becomes null and
     * setupVideo skips building the player.
     */
    private String mVideoPath = "";
    /**
     * Rebuilt by buildOutputPath for each save, then read again by the completion toast and by the
     * back-press cleanup.
     */
    private String mOutputPath = "";

    private FilterType mFilterType = FilterType.DEFAULT;
    private GlFilter mGlFilter;

    private ProgressTimer mProgressTimer;
    private SeekBar mSeekBar;

    CountDownTimer mFilterTimer = null;//纹理倒计时
    CountDownTimer mCodecTimer = null;//编码倒计时

    @BindView(R.id.list)
    RecyclerView rvFilterList;
    @BindView(R.id.btn_save)
    ImageView btn_save;
    @BindView(R.id.btn_pause)
    Button btn_pause;
    @BindView(R.id.tvTimeStart)
    TextView tvTimeStart;
    @BindView(R.id.tvTimeEnd)
    TextView tvTimeEnd;
    @BindView(R.id.progress_barNew)
    ConstraintLayout progress_barNew;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.native_ads)
    FrameLayout nativeAds;
    @BindView(R.id.adView)
    AdView adView;

    private FilterProcessor mFilterProcessor;

    private FilterAdapterNew mFilterAdapter;

    /**
     * Pixel size read from the file's metadata in setupPlayerView, used only to size the view.
     */
    private int mVideoWidth, mVideoHeight;

    /**
     * Starts this screen for the file at path, which travels in the PATH_VIDEO extra.
     */
    public static void launch(Activity activity, String path) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("PATH_VIDEO", path);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        ButterKnife.bind(this);
        setupListeners();
        setupFilterList();

        // Read after view setup but before onResume, which is where the path is first used.
        mVideoPath = getIntent().getStringExtra("PATH_VIDEO");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on every resume because onPause releases the player and view; setupVideo must
        // run first, since setupPlayerView attaches mPlayer to the view.
        setupVideo();
        setupPlayerView();
        startProgressTimer();
        // Playback starts on its own, so the pause indicator starts hidden.
        btn_pause.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();

        releasePlayer();

        // The timer is stopped here and a new one is made in onResume by startProgressTimer.
        if (mProgressTimer != null) {
            mProgressTimer.stop();
            mProgressTimer.removeMessages(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The filter timers run for minutes and hold this activity, so they stop with it.
        if (mFilterTimer != null) {
            mFilterTimer.cancel();
        }
        if (mCodecTimer != null) {
            mCodecTimer.cancel();
        }
    }

    private void closeActivity(View view) {
        finish();
    }

    private void setupListeners() {
        findViewById(R.id.btn_back).setOnClickListener(this::closeActivity);
        findViewById(R.id.btn_save).setOnClickListener(this::saveVideo);

        findViewById(R.id.layout_movie_wrapper).setOnClickListener(this::togglePlayPause);

        mSeekBar = findViewById(R.id.timeSeekBar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mPlayer == null) {
                    return;
                }

                if (!fromUser) {
                    return;
                }

                // seek to millis second
                mPlayer.seekTo(progress * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Pauses playback if it is running, starts the export, then shows the progress overlay.
     */
    private void saveVideo(View view) {

        // Throughout this class a visible btn_pause means playback is paused.
        if (!btn_pause.isShown()) {
            mPlayer.setPlayWhenReady(false);
            mPlayer.getPlaybackState();
            btn_pause.setVisibility(View.VISIBLE);
        }

        startFilterRender();
        runOnUiThread(this::showProgress);
    }

    private void showProgress() {
        progress_barNew.setVisibility(View.VISIBLE);
    }

    /**
     * Taps on the video switch between playing and paused, with btn_pause visibility tracking the
     * state; nothing happens while no player exists.
     */
    private void togglePlayPause(View view) {

        if (mPlayer == null)
            return;

        if (btn_pause.isShown()) {
            mPlayer.setPlayWhenReady(true);
            mPlayer.getPlaybackState();
            btn_pause.setVisibility(View.GONE);
        } else {
            mPlayer.setPlayWhenReady(false);
            mPlayer.getPlaybackState();
            btn_pause.setVisibility(View.VISIBLE);
        }
    }

    private void setupFilterList() {
        mFilterAdapter = new FilterAdapterNew(this);
        mFilterAdapter.setItemClickListener(this);
        rvFilterList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvFilterList.setHasFixedSize(true);
        rvFilterList.setNestedScrollingEnabled(false);
        rvFilterList.setAdapter(mFilterAdapter);
    }// setupFilterList

    private void setupVideo() {
        if (mVideoPath == null) {
            return;
        }

        Uri uri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.zensarel.videodownloaderforinstagram.fileprovider", new File(mVideoPath));
        } else {
            uri = Uri.fromFile(new File(mVideoPath));
        }

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);
        MediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);
        mPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        mPlayer.prepare(source);
        mPlayer.setPlayWhenReady(true);

        // updateProgress rewrites this label once getDuration is positive, replacing the value
        // shown before the media is ready.
        tvTimeEnd.setText(DisplayUtil.formatDuration(mPlayer.getDuration()));
    }

    private void setupPlayerView() {
        mPlayerView = findViewById(R.id.layout_movie_wrapper);
        mPlayerView.setSimpleExoPlayer(mPlayer);
        mPlayerView.onResume();

        // The preview filter is rebuilt from mFilterType, so a filter chosen before a pause is
        // kept after resume.
        mGlFilter = FilterFactory.Factory.createGlFilter(this, mFilterType);
        mPlayerView.setGlFilter(mGlFilter);
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        // Metadata is read from the file path directly, not from the content URI, to get the pixel
        // size.
        metaRetriever.setDataSource(mVideoPath);
        mVideoWidth = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        mVideoHeight = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            metaRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The longer side gets the display dimension and the other side is scaled to match.
        // Example: a 720x1280 portrait video with a dimension of 1000 px gets height 1000 and
        // width 1000*720/1280 = 562 after integer division.
        if (mVideoHeight > mVideoWidth) {
            mPlayerView.getLayoutParams().height = DisplayUtil.getDisplayDimension(mScale, this);
            mPlayerView.getLayoutParams().width = DisplayUtil.getDisplayDimension(mScale, this) * mVideoWidth / mVideoHeight;

        } else {
            mPlayerView.getLayoutParams().height = DisplayUtil.getDisplayDimension(mScale, this) * mVideoHeight / mVideoWidth;
            mPlayerView.getLayoutParams().width = DisplayUtil.getDisplayDimension(mScale, this);

        }
    }

    private void startProgressTimer() {
        // Each tick calls updateProgress; a fresh timer is made on every resume.
        mProgressTimer = new ProgressTimer();
        mProgressTimer.setOnTickListener(progress -> updateProgress(progress));
        mProgressTimer.start();
    }

    /**
     * Example: at position 61500 ms of 120000 ms the seek bar gets max 120 and progress 61,
     * matching the whole-second seeking in the listener.
     */
    private void updateProgress(long progress) {

        long currentPositionMillis = mPlayer.getCurrentPosition();
        long durationMillis = mPlayer.getDuration();

        // Nothing is updated until the player reports a positive duration.
        if (durationMillis <= 0) {
            return;
        }

        mSeekBar.setMax((int) durationMillis / 1000);
        mSeekBar.setProgress((int) currentPositionMillis / 1000);
        tvTimeStart.setText(DisplayUtil.formatDuration(currentPositionMillis));
        tvTimeEnd.setText(DisplayUtil.formatDuration(durationMillis));

        // Less than 1 ms left counts as the end: playback rewinds to 0 and pauses, and the UI
        // shows the paused state.
        if (durationMillis - currentPositionMillis < 1) {
            //Pause: auto reset
            btn_pause.setVisibility(View.VISIBLE);
            mPlayer.seekTo(0);
            mPlayer.setPlayWhenReady(false);

            tvTimeStart.setText(DisplayUtil.formatDuration(0));
            mSeekBar.setProgress(0);
        }
    }

    /**
     * Called from onPause. The view is paused before the player is stopped and released, and both
     * fields are set to null, so the null checks in the seek and tap handlers skip work.
     */
    private void releasePlayer() {
        mPlayerView.onPause();
        mPlayerView = null;

        mPlayer.stop();
        mPlayer.release();
        mPlayer = null;
    }

    /**
     * Exports mVideoPath with the current filter to a new file, using a separate filter instance,
     * so the preview filter and its timer stay untouched.
     */
    private void startFilterRender() {

        mOutputPath = buildOutputPath();
        Log.d("HNV345", "startCodec: " + mOutputPath);

        mFilterProcessor = null;

        GlFilter filter = FilterFactory.Factory.createGlFilter(PlayerActivity.this, mFilterType);

        // Any earlier export timer is cancelled before a new one may start.
        if (mCodecTimer != null) {
            mCodecTimer.cancel();
        }

        if (filter instanceof AnimatedGlFilter) {
            // For animated filters the export filter's time grows by 0.016666668 per tick, for up
            // to 400000 ms; onDestroy cancels the timer.
            mCodecTimer = new CountDownTimer(400000, 3) {
                float mTime = 0f;

                @Override
                public void onTick(long millisUntilFinished) {
                    mTime += 0.016666668f;
                    ((AnimatedGlFilter) filter).setTime(mTime);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } else {
            if (mCodecTimer != null) {
                mCodecTimer.cancel();
            }
        }

        // Crops to keep the aspect ratio, keeps audio and does no flipping; each UI update from
        // the listener is posted through runOnUiThread.
        mFilterProcessor = new FilterProcessor(mVideoPath, mOutputPath)
                .setScaleType(ScaleType.PRESERVE_ASPECT_CROP)
                .setFilter(filter)
                .setMute(false)
                .setFlipHorizontal(false)
                .setFlipVertical(false)
                .setListener(new FilterProcessor.ProgressListener() {

                    @Override
                    public void onProgress(double progress) {
                        runOnUiThread(() -> updateProgressText(progress));
                    }

                    private void updateProgressText(double progress) {
                        // Example: progress 0.437 is shown as 44%.
                        tv_progress.setText(getString(R.string.tv_process_filter) + "... " + " " + Math.round(progress * 100) + "%");

                        // Also keeps preview playback paused while the export runs.
                        if (!btn_pause.isShown() && mPlayer != null) {
                            mPlayer.setPlayWhenReady(false);
                            mPlayer.getPlaybackState();
                            btn_pause.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCompleted() {

                        // Registered with MediaStore before the screen finishes, so the gallery
                        // lists the new file.
                        saveToGallery(getApplicationContext(), mOutputPath);

                        runOnUiThread(() -> finishSaving());
                    }

                    private void finishSaving() {
                        // The activity finishes first; the overlay is then hidden and a toast
                        // shows the output path.
                        finish();

                        if (progress_barNew.isShown()) {
                            progress_barNew.setVisibility(View.GONE);
                        }

                        Toast.makeText(PlayerActivity.this, mOutputPath, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailed(Exception e) {
                        runOnUiThread(() -> showSaveFailed());
                    }

                    // Hides the overlay and shows the save_failed text; the activity stays open.
                    private void showSaveFailed() {

                        if (progress_barNew.isShown()) {
                            progress_barNew.setVisibility(View.GONE);
                        }

                        Toast.makeText(PlayerActivity.this, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                    }
                })
                .start();
    }

    public static void saveToGallery(Context context, String videoPath) {
        ContentValues values = new ContentValues(2);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, videoPath);

        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath)));
    }

    public String buildOutputPath() {
        // Takes the file name from its last slash to its last dot, slash included, so it joins the
        // download dir directly: "/x/clip.mp4" becomes
        // "<dir>/clip_<FILTER>_<yyyyMM_dd-HHmmss>.mp4". A path with no dot after its last slash
        // throws StringIndexOutOfBoundsException.
        String pathVideo = mVideoPath.substring(mVideoPath.lastIndexOf("/"), mVideoPath.lastIndexOf("."));

        return SettingsStore.getDownloadDirPath(this) + pathVideo + "_" + mFilterType.name() + "_" + new SimpleDateFormat("yyyyMM_dd-HHmmss").format(new Date()) + ".mp4";
    }

    /**
     * Switches the preview filter. The old preview timer is cancelled, the new filter is built
     * and, if animated, its time grows by 0.016666668 every 16 ms for up to 1000000 ms.
     * mFilterType set here also decides the export filter and output name.
     */
    @Override
    public void onItemSelect(View v, FilterType type) {
        mFilterType = type;

        if (mFilterTimer != null) {
            mFilterTimer.cancel();
        }

        mGlFilter = FilterFactory.Factory.createGlFilter(PlayerActivity.this, mFilterType);

        if (mGlFilter instanceof AnimatedGlFilter) {
            mFilterTimer = new CountDownTimer(1000000, 16) {
                float mTime = 0f;

                @Override
                public void onTick(long millisUntilFinished) {
                    mTime += 0.016666668f;
                    ((AnimatedGlFilter) mGlFilter).setTime(mTime);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } else {
            if (mFilterTimer != null) {
                mFilterTimer.cancel();
            }
        }
        mPlayerView.setGlFilter(mGlFilter);
    }

    @Override
    public void onBackPressed() {

        // While the export overlay is visible, back cancels the export and deletes the output,
        // found by the file name guessed from mOutputPath inside the download dir; otherwise the
        // screen closes.
        if (progress_barNew.isShown()) {
            Toast.makeText(PlayerActivity.this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
            mFilterProcessor.cancel();
            progress_barNew.setVisibility(View.GONE);

            File dir = new File(SettingsStore.getDownloadDirPath(this));
            String fileName = URLUtil.guessFileName(mOutputPath, null, null);
            File output = new File(dir, fileName);
            output.delete();
        } else {
            finish();
        }
    }
}
