/*
 * Drives playback of a list of NAS media files on a DLNA renderer and mirrors the device's state
 * on screen. onCreate picks the shared file list, wires the control panel and seek bar, loads the
 * file at the given position, and then registers for time, play-state and error events from the
 * EventBus. Those events update the seek bar, the time labels and the status text on the UI
 * thread, while button presses call into DLNAService. Switching files resets progress and starts
 * the delayed task that casts the new file. For FileInfo entries, the duration comes from a play
 * URL fetched over the network.
 */
package com.huawei.fttr.module.nas.ui.photomanage.screeningmirror;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.view.WindowCompat;

import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.dlna.DLNAService;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;
import com.huawei.fttr.module.nas.ui.videoplay.VideoPlayActivity;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.LocalizedDateUtil;
import unnamed.DelayedTask;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.FastJsonUtils;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import unnamed.NetworkStatusChecker;
import androidx.annotation.Nullable;
import unnamed.ScreeningMirrorBinding;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TvShowApi;

public class ScreeningMirrorControlActivity extends BaseActivity {
    public static final String TAG = ScreeningMirrorControlActivity.class.getSimpleName();

    /**
     * Intent key for the index into nasFileList of the file to show first; it defaults to 0.
     */
    public static final String EXTRA_POSITION = "position";

    /**
     * Prefix stripped from device time strings when the file is shorter than an hour, so
     * "00:01:05" is shown as "01:05".
     */
    public static final String HOUR_PREFIX = "00:";

    public static final long MILLIS_PER_SECOND = 1000;

    /**
     * Added to the status bar height as the header's top padding, in the pixels that setPadding
     * takes.
     */
    public static final Integer TOP_PADDING = 15;

    public static final Integer BOTTOM_PADDING = 14;

    public static final Integer RETRY_COUNT = 3;

    /**
     * Static list shared across instances and replaced in every onCreate; currentPosition indexes
     * into it.
     */
    public static List<? extends NasFile> nasFileList = Collections.emptyList();

    /**
     * Holds the subscriptions of the cancelCast and fetchPlayUrl requests so that onDestroy can
     * drop them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    // 当前播放的文件在列表中的位置
    public int currentPosition;

    public DLNAService dlnaService;

    // 播放文件信息
    public NasFile nasFile;

    public PropertyChangeListener timeListener;

    public PropertyChangeListener playStateListener;

    public PropertyChangeListener errorListener;

    /**
     * Created with a one-second delay and castFile as its action; the previous and next listeners
     * reschedule it after each file switch.
     */
    public DelayedTask progressTimer = DelayedTask.create(MILLIS_PER_SECOND, this::castFile);

    public ScreeningMirrorBinding binding;

    // 已播放到的最大进度
    public int currentProgress;

    // 是否正在拖动SeekBar
    public boolean isTracking;

    public View.OnClickListener playClickListener;

    public View.OnClickListener seekClickListener;

    /**
     * Ignores the event payload and posts a generic failure toast to the UI thread, since the
     * event may arrive off that thread.
     */
    private static void onErrorEvent(PropertyChangeEvent event) {
        NasThreadUtil
                .runOnUiThread(() -> NasToastUtil.showToast(R.string.nas_operate_failed));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built from the binding before anything else, because every later step in
        // onCreate writes to binding views.
        binding = ScreeningMirrorBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        dlnaService = DLNAService.getInstance();
        // When "from" is "player", the list comes from the video player's playlist; in every other
        // case it is the staged list of the media viewer.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from")) && "player".equals(getIntent().getStringExtra("from"))) {
            nasFileList = VideoPlayActivity.getPlaylist();
        } else {
            nasFileList = MediaFileShowActivity.getStagedNasList();
        }
        setupStatusBar();
        // The order below matters. Controls and the seek bar are wired before loadCurrentFile sets
        // nasFile, and the event listeners are registered last, so early time ticks already find a
        // file.
        initControls();
        initSeekBar();
        loadCurrentFile();
        registerListeners();
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        NasToastUtil.showMessage(String.format(Locale.ENGLISH, getString(R.string.nas_screening_mirror_connect_succ), dlnaService.getFriendlyName()));
    }

    @Override
    public void onBackPressed() {
        // Without a service there is nothing to stop on the device, so the screen closes without
        // asking.
        if (dlnaService == null) {
            LogUtils.logInfo(TAG, "dlnaService is null");
            finish();
            return;
        }
        StorageDialogUtil.showConfirmDialog(this, null, getString(R.string.nas_screening_mirror_exist),
                true, R.string.nas_screening_exit, getColor(R.color.nas_button_color_v3),
                R.string.nas_cancel, getColor(R.color.nas_button_color_v3),
                new NasCommonDialog.OnClickResultCallback() {
                    @Override
                    public void onCancel() {
                    }

                    // Confirming stops playback on the renderer before the screen closes.
                    // Cancelling leaves the screen and the device as they are.
                    @Override
                    public void onConfirm() {
                        dlnaService.stop();
                        ScreeningMirrorControlActivity.this.finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The three listeners capture this activity, so each one is removed to stop later events
        // from touching views that are destroyed.
        EventBus.getInstance().unregister(EventId.SCREENING_TIME, timeListener);
        EventBus.getInstance().unregister(EventId.SCREENING_PLAY_STATE, playStateListener);
        EventBus.getInstance().unregister(EventId.SCREENING_PLAY_ERROR, errorListener);
        // Clearing disposes any pending deleteTvShow or queryTvShow request, and their callbacks
        // are then no longer delivered.
        disposables.clear();
    }

    private void setupStatusBar() {
        int statusHeight = StatusBarUtil.getStatusBarHeight();
        StatusBarUtil.setStatusBarColor(this, R.color.nas_black, true);
        binding.headerLayout.setPadding(0, statusHeight + TOP_PADDING, 0, BOTTOM_PADDING);
        TabLayoutHelper.apply(binding.titleLayout);
    }

    private void initControls() {
        // The panel receives all six listeners as one list, in the order they are added here.
        List<View.OnClickListener> backclicks = new ArrayList<>();
        backclicks.add(createStopListener());
        backclicks.add(createPreviousListener());
        backclicks.add(createPlayListener());
        backclicks.add(createNextListener());
        playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dlnaService == null || nasFile == null) {
                    LogUtils.logInfo(TAG, "dlnaService is " + dlnaService + ", and nasFile is " + nasFile);
                    return;
                }
                // The core button's pause listener: pauses playback on the device.
                dlnaService.pause();
            }
        };
        seekClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dlnaService == null || nasFile == null) {
                    LogUtils.logInfo(TAG, "dlnaService is " + dlnaService + ", and nasFile is " + nasFile);
                    return;
                }
                // The core button's play listener: resumes the current file on the device.
                dlnaService.resume(nasFile);
            }
        };
        backclicks.add(playClickListener);
        backclicks.add(seekClickListener);
        binding.controlPanel.setOnClickListener(backclicks);
        binding.backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Despite the factory name, the returned listener only calls adjustVolume(2) on the service.
     */
    public final View.OnClickListener createStopListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dlnaService == null) {
                    LogUtils.logInfo(TAG, "dlnaService is null");
                    return;
                }
                dlnaService.adjustVolume(2);
            }
        };
    }

    @androidx.annotation.NonNull
    public final View.OnClickListener createPreviousListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dlnaService == null) {
                    LogUtils.logInfo(TAG, "dlnaService is null");
                    return;
                }
                // At index 0 there is no earlier file, so a toast is shown and the position is
                // left unchanged.
                if (currentPosition == 0) {
                    NasThreadUtil.runOnUiThread(() -> NasToastUtil.showToast(R.string.nas_screening_first));
                    return;
                }
                currentPosition--;
                // switchFile updates nasFile and resets the device. The timer then casts the new
                // file later, and updateControls(false) shows the playing status for it.
                switchFile();
                progressTimer.reschedule();
                updateControls(false);
                binding.currentTime.setText(isLongDuration() ? "00:00:00" : "00:00");
            }
        };
    }

    @androidx.annotation.NonNull
    public final View.OnClickListener createPlayListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dlnaService == null) {
                    LogUtils.logInfo(TAG, "dlnaService is null");
                    return;
                }
                dlnaService.adjustVolume(1);
            }
        };
    }

    @androidx.annotation.NonNull
    public final View.OnClickListener createNextListener() {
        return v -> {
            if (dlnaService == null) {
                LogUtils.logInfo(TAG, "dlnaService is null");
                return;
            }
            // The last index is size - 1. For example, with 5 files a press at position 4 shows
            // the toast and does not advance.
            if (currentPosition == nasFileList.size() - 1) {
                NasThreadUtil.runOnUiThread(() -> NasToastUtil.showToast(R.string.nas_screening_last));
                return;
            }
            currentPosition++;
            switchFile();
            progressTimer.reschedule();
            updateControls(false);
            binding.currentTime.setText(isLongDuration() ? "00:00:00" : "00:00");
        };
    }

    private void registerListeners() {
        // Each listener is kept in a field because onDestroy must pass the same instance to
        // unregister.
        timeListener = event -> onTimeChanged(event);
        EventBus.getInstance().register(EventId.SCREENING_TIME, timeListener);

        playStateListener = event -> onPlayStateChanged(event);
        EventBus.getInstance().register(EventId.SCREENING_PLAY_STATE, playStateListener);

        errorListener = ScreeningMirrorControlActivity::onErrorEvent;
        EventBus.getInstance().register(EventId.SCREENING_PLAY_ERROR, errorListener);
    }

    /**
     * Player time callback. Ignores ticks while no file is loaded or its duration is 0.
     */
    private void onTimeChanged(PropertyChangeEvent event) {
        // 播放进度回调
        if (nasFile == null || nasFile.getDuration() == 0) {
            LogUtils.logInfo(TAG, "nasFile.getDuration() is 0");
            return;
        }
        // While the user drags the seek bar, device ticks are dropped so they do not pull the
        // thumb away from the finger.
        if (isTracking) {
            LogUtils.logVerbose(TAG, "user is TrackingTouch");
            return;
        }
        NasThreadUtil.runOnUiThread(() -> {
            String currentTime = (String) event.getNewValue();
            // An empty time string resets the label to zero in the format that matches the file
            // length.
            if (currentTime.isEmpty()) {
                binding.currentTime.setText(isLongDuration() ?
                        "00:00:00" : "00:00");
                return;
            }
            // The seconds are parsed before the hour prefix is stripped, so "00:01:05" still
            // yields the full value that setProgress uses on the seek bar's second scale.
            int seconds = LocalizedDateUtil.parseDuration(currentTime);
            if (currentTime.startsWith(HOUR_PREFIX) && !isLongDuration()) {
                currentTime = currentTime.substring(HOUR_PREFIX.length());
            }
            binding.seekBar.setProgress(seconds);
            // Only the highest second reached is kept, so a later smaller tick cannot lower
            // currentProgress.
            updateMaxProgress(seconds);
            binding.currentTime.setText(currentTime);
        });
    }

    private void onPlayStateChanged(PropertyChangeEvent event) {
        String newState = (String) event.getNewValue();
        // Transitional states are skipped, so the status text and icon keep their last stable
        // value during a file change.
        if ("TRANSITIONING".equals(newState)) {
            return;
        }
        boolean isPlaying = "PLAYING".equals(newState);
        // Every state other than PLAYING counts as a break, including STOPPED and PAUSED_PLAYBACK.
        boolean isBreak = !"PLAYING".equals(newState);
        NasThreadUtil
                .runOnUiThread(() -> {
                    // A pause is excluded from updateControls, so pausing never shows the complete
                    // or disconnecting status and never zeroes the seek bar. The pause icon still
                    // follows isPlaying.
                    if (!"PAUSED_PLAYBACK".equals(newState)) {
                        updateControls(isBreak);
                    }
                    // The panel's pause state is the pause icon shown while playing.
                    binding.controlPanel.setPaused(isPlaying);
                });
    }

    public final void initSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (dlnaService == null || nasFile == null) {
                    return;
                }
                // 拖动进度改变时的回调
                float position = (float) seekBar.getProgress();
                // The cast applies to position before the multiplication, so progress 75 gives 75
                // * 1000 = 75000 ms for the label.
                long index = (long) position * MILLIS_PER_SECOND;
                LogUtils.logVerbose(TAG, "position is " + position + ", index is " + index);
                binding.currentTime.setText(LocalizedDateUtil.formatDuration(index, isLongDuration()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始拖动时的回调
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 结束拖动时的回调
                isTracking = false;
                if (dlnaService == null || nasFile == null) {
                    return;
                }
                float position = (float) seekBar.getProgress();
                long index = (long) position * MILLIS_PER_SECOND;
                binding.currentTime.setText(LocalizedDateUtil.formatDuration(index, isLongDuration()));
                // The seek target is always formatted with hours, whatever length the label uses,
                // so 75000 ms is sent in the hour form.
                dlnaService.seek(LocalizedDateUtil.formatDuration(index, true));
                // The maximum is cleared after a seek, so a jump backwards does not leave an old
                // near-end value that would make isNearEnd report completion.
                resetProgress();
            }
        });
    }

    public final boolean isNearEnd() {
        // Treats the file as finished when the highest second reached is within 1 of the seek bar
        // max. For example, max 120 and currentProgress 119 gives true.
        return Math.abs(binding.seekBar.getMax() - currentProgress) <= 1;
    }

    public final boolean isLongDuration() {
        // Files of one hour (3600000 ms) or longer use the hh:mm:ss format, and shorter or missing
        // files use mm:ss.
        return nasFile == null ? false : nasFile.duration >= 3600000L;
    }

    public final void cancelCast() {
        // Asks the server to delete the TV-show entry for the current file's fid. The result is
        // only logged, and the subscription goes into disposables.
        String sn = NetworkStatusChecker.getSerialNumber(NasModule.getInstance().getAppContext());
        TvShowApi
                .deleteTvShow(nasFile.getFid(), "file", "", sn, "")
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        LogUtils.logVerbose(TAG, "cancelTvShow success");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logInfoThrowable(TAG, "cancelTvShow failed, ", e);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }
                }
        );
    }

    private void loadCurrentFile() {
        // An out-of-range position leaves nasFile null. updateControls and the time callback then
        // return early until a file is set.
        if (currentPosition >= nasFileList.size()) {
            LogUtils.logVerbose(TAG, "currentPosition is " + currentPosition + ", " +
                    "mNasList.size is " + nasFileList.size());
            return;
        }
        nasFile = nasFileList.get(currentPosition);
        binding.currentTime.setText(isLongDuration() ? "00:00:00" :
                "00:00");
        binding.seekBar.setProgress(0);
        updateControls(false);
    }

    public final void switchFile() {
        // The old file's maximum progress is cleared first, so isNearEnd cannot fire for the new
        // file based on the previous one.
        resetProgress();
        nasFile = nasFileList.get(currentPosition);
        dlnaService.reset();
        binding.seekBar.setProgress(0);
        // Other components are told about the new index through the EventBus after the local state
        // is updated.
        EventBus.getInstance().post(EventId.SCREENING_CHANGE_POSITION, currentPosition);
    }

    public final void castFile() {
        // Runs from progressTimer; dlnaService and nasFile must already be set, since neither is
        // checked here.
        dlnaService.play(nasFile);
    }


    public final void updateControls(boolean isBreak) {
        if (nasFile == null) {
            return;
        }
        binding.deviceName.setText(dlnaService.getFriendlyName());
        binding.fileName.setText(nasFile.getFileName());
        // INVISIBLE rather than GONE keeps the layout height the same for non-video files.
        binding.progressLayout.setVisibility(nasFile.isVideo() ? View.VISIBLE : View.INVISIBLE);
        // A break near the end of a video is shown as completed. Any other break is shown as
        // disconnecting, and both cases zero the time label and seek bar.
        if (isBreak && isNearEnd() && nasFile.isVideo()) {
            binding.playStatus.setText(R.string.nas_screening_mirror_complete);
            binding.currentTime.setText(isLongDuration() ? "00:00:00" : "00:00");
            binding.seekBar.setProgress(0);
        } else if (isBreak) {
            binding.playStatus.setText(R.string.nas_screening_mirror_disconnecting);
            binding.currentTime.setText(isLongDuration() ? "00:00:00" : "00:00");
            binding.seekBar.setProgress(0);
        } else {
            binding.playStatus.setText(R.string.nas_screening_mirror_playing);
            // Entering the playing status starts a new maximum for isNearEnd.
            currentProgress = 0;
        }
        // FileInfo entries get their real duration from the play URL. Other files use the duration
        // they already carry.
        if (nasFile instanceof FileInfo) {
            fetchPlayUrl();
        } else {
            updateDurationUi(nasFile.getDuration());
        }
        binding.controlPanel.setControlPanel(nasFile.getFileType());
    }

    public final void fetchPlayUrl() {
        String sn = NetworkStatusChecker.getSerialNumber(NasModule.getInstance().getAppContext());
        TvShowApi
                // A link for the default lifetime that DLNAService also asks for.
                .queryTvShow(nasFile.getFid(), "file", ConstUtil.TEN_THOUSAND_800_SECONDS.intValue(), "", sn, "")
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        // The play URL is read from the "linkAddress" field of the JSON in the
                        // response data.
                        String playUrl = FastJsonUtils.getString(FastJsonUtils.parseJsonObject(baseResponse.data), "linkAddress");
                        LogUtils.logVerbose(TAG, "phone play url = " + playUrl);
                        long duration = getVideoDuration(playUrl);
                        LogUtils.logVerbose(TAG, "phone play duration = = " + duration);
                        NasThreadUtil.runOnUiThread(
                                () -> {
                                    // The looked-up duration is stored on the file, so
                                    // isLongDuration and later updateDurationUi calls use it. A
                                    // failed lookup stores 0.
                                    nasFile.setDuration(duration);
                                    updateDurationUi(duration);
                                });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logInfoThrowable(TAG, "getDuration failed, ", e);
                        // On failure, the seek bar and total time fall back to whatever duration
                        // the file already has.
                        NasThreadUtil.runOnUiThread(() -> updateDurationUi(nasFile.getDuration()));
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable httpDisposable) {
                        disposables.add(httpDisposable);
                    }
                });
    }

    /**
     * Returns the duration in milliseconds from the stream's metadata, or 0 when the key is empty
     * or the data source is rejected.
     */
    public final long getVideoDuration(String videoUrl) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoUrl, new HashMap<String, String>());
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(duration)) {
                return 0;
            }
            return Long.parseLong(duration);
        } catch (IllegalArgumentException e) {
            LogUtils.logInfoThrowable(TAG, "getVideoDuration failed, ", e);
            return 0;
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                LogUtils.logInfoThrowable(TAG, "getVideoDuration failed, IOException, ", e);
            }
            // The finally block always calls cancelCast, on success and on failure, so every
            // duration lookup ends with a deleteTvShow request for the same fid.
            cancelCast();
        }
    }

    public final void resetProgress() {
        // Called on a file switch and after a seek, so the near-end check starts from zero.
        currentProgress = 0;
    }

    public final void updateMaxProgress(int progress) {
        // Keeps the larger value. For example, currentProgress 40 with progress 35 stays 40.
        currentProgress = currentProgress < progress ? progress : currentProgress;
    }

    public final void updateDurationUi(long duration) {
        // The seek bar works in whole seconds, so 125500 ms gives a max of 125, matching the
        // second values set in onTimeChanged.
        binding.seekBar.setMax((int) (duration / MILLIS_PER_SECOND));
        binding.totalTime.setText(LocalizedDateUtil.formatDurationMinSec(duration));
    }
}
