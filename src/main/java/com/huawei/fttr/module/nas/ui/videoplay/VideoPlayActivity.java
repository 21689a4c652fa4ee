/*
 * Plays one video full-screen with a Media3 ExoPlayer, either from a local file or, when no usable
 * local copy exists, through an HTTPS stream on the loopback address served by a bound SmbService.
 * launch passes the file as JSON in the intent and keeps the playlist in a static field. onCreate
 * parses the file, configures the window, wires the views and listeners, then calls playVideo
 * before setupSeekBar. The activity is the player's own listener, so the first rendered frame sets
 * the seek bar range, starts the once-a-second progressUpdater and resizes the surface to the
 * video's aspect ratio. It also runs a cast-to-TV flow through EventBus listeners, a chain of
 * dialogs and a timeout Runnable on the shared handler.
 */
package com.huawei.fttr.module.nas.ui.videoplay;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.alibaba.fastjson.JSON;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.dlna.DLNAService;
import com.huawei.fttr.module.nas.dlna.cybergarage.upnp.Device;
import com.huawei.fttr.module.nas.dlna.cybergarage.upnp.DeviceList;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;
import com.huawei.fttr.module.nas.ui.setting.UserGuideContentActivity;
import com.huawei.fttr.module.nas.ui.videoplay.smbservice.SmbService;
import com.huawei.fttr.module.nas.ui.videoplay.util.PlayerGestureController;
import com.huawei.fttr.module.nas.ui.vpn.VpnServer;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import unnamed.VideoCacheManager;
import unnamed.LogUtils;
import unnamed.OkHttpDataSourceFactory;
import unnamed.NasToastUtil;
import unnamed.NasThreadUtil;
import androidx.annotation.NonNull;
import unnamed.ThumbnailLoadUtil;
import unnamed.BaseStringUtils;
import unnamed.LocalMediaRepository;
import unnamed.ApModeChecker;
import unnamed.EventBus;
import unnamed.DisplayCutoutHelper;
import unnamed.DeviceListAdapter;
import androidx.media3.common.VideoSize;
import unnamed.LocalizedDateUtil;
import unnamed.NasDialogUtil;
import unnamed.SearchHelper;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.TabLayoutHelper;
import unnamed.FastJsonUtils;
import androidx.annotation.Keep;
import unnamed.SecureRandomUtils;
import unnamed.CertificationUtil;

/**
 * The activity adds itself as listener to each player it builds, so the Player.Listener callbacks
 * below act on whichever player is current. Fields such as player, handler, loadingDialog and
 * gestureController are filled in a fixed order during onCreate, and later methods rely on that
 * order.
 */
@Keep
public class VideoPlayActivity extends AppCompatActivity implements Player.Listener {

    /**
     * Extra key under which bindSmbService puts nasFile into the service intent.
     */
    public static final String VIDEO_INFO_KEY = "video_info";

    // 视频位置
    public static final String VIDEO_POSITION_KEY = "video_position";

    /**
     * Holds the file serialized with JSON.toJSONString by launch; onCreate parses it back.
     */
    public static final String DATA_KEY = "data";

    /**
     * Holds the caller's messageKey; the value "file" makes onCreate parse the data as FileInfo
     * instead of NasFile.
     */
    public static final String DATA_TYPE_KEY = "data_type";

    /**
     * onPlayerError shows the one-button dialog that finishes the activity for these codes,
     * instead of the toast-and-release path.
     */
    public static final List<Integer> allowedErrorCodes = new ArrayList<>(Arrays.asList(4001, 4002, 4003, 4004, 4005));
    public static final String TAG = "VideoPlayActivity";

    /**
     * Created in onCreate to hide the status bar for full-screen playback.
     */
    public WindowInsetsControllerCompat windowStyler;
    /**
     * Null before startPlayer builds it and set back to null by release and onDestroy.
     */
    public ExoPlayer player;

    /**
     * Created in onCreate on the main thread, so posted Runnables run there; it only carries
     * deviceSearchTimeout and is nulled in onDestroy.
     */
    public Handler handler;
    /**
     * The start button reappears after release and calls playVideo again; the pause/play pair is
     * switched by onIsPlayingChanged.
     */
    public ImageButton startPlayButton, exoPauseButton, exoPlayButton;

    /**
     * Together with showIconView, showValueText, scheduleText and volumeLightLayout, handed to
     * PlayerGestureController in setupTitleAndGesture.
     */
    public ProgressBar showPercentBar;

    /**
     * Range and progress are in milliseconds, narrowed to int; an int holds positions up to about
     * 24.8 days.
     */
    public SeekBar progressSeekBar;

    /**
     * positionText and durationText hold LocalizedDateUtil.formatDuration strings; durationText is
     * parsed back by mirrorPlayListener.
     */
    public TextView positionText, durationText, showValueText, scheduleText, fileNameText;

    /**
     * videoImageView shows the thumbnail until the first frame; dlnaIconView is made visible only
     * when setClickListeners' cast conditions all hold.
     */
    public ImageView videoImageView, showIconView, backButton, dlnaIconView;

    /**
     * titleBar and controllerView are shown and hidden together by updateControlsVisibility;
     * rootView receives the gesture touches.
     */
    public View controllerView, rootView;

    public RelativeLayout volumeLightLayout;

    /**
     * Its layout size is recomputed by updateSurfaceAspect to letterbox the video.
     */
    public SurfaceView surfaceView;

    public LinearLayout titleBar;

    /**
     * Parsed in onCreate and read by almost every later step, from the title to the cast flow.
     */
    public NasFile nasFile;

    public String videoUrl;

    /**
     * Keeps the cast icon hidden while the file is still uploading.
     */
    public boolean isUploading;

    /**
     * Stays null until onServiceConnected and is cleared again on disconnect and in onDestroy.
     */
    public SmbService smbService;

    /**
     * Starts false and is flipped only by toggleOrientation, so it tracks the orientation last
     * requested, assuming a portrait start.
     */
    public boolean isLandscape;

    /**
     * Starts true and only playVideo sets it false; nothing resets it, so once false, later
     * playVideo calls go straight to the SMB path.
     */
    public boolean isLocalPlayable = true;

    /**
     * Recreated on every search by showScreenMirroringDialog, which first dismisses the previous
     * one.
     */
    public Dialog deviceSearchDialog;

    /**
     * Created in setupTitleAndGesture; shown while loading or buffering and dismissed on READY,
     * first frame or error.
     */
    public Dialog loadingDialog;

    /**
     * Created on the first search timeout and reused afterwards.
     */
    public Dialog noDeviceDialog;

    /**
     * Created on the first connection attempt and reused, with its text refreshed for each device.
     */
    public Dialog connectingDialog;

    /**
     * Replaced by a new instance for every device the user picks.
     */
    public DLNAService dlnaService;

    /**
     * Toggled by the gesture controller's tap callback; release and the back key force it back to
     * true.
     */
    public boolean controllerVisible = true;

    /**
     * Built in setupTitleAndGesture and given each new player in startPlayer.
     */
    public PlayerGestureController gestureController;

    /**
     * Set by startPlayer; only streamed playback shows buffered position as secondary progress.
     */
    public boolean isRemote;

    /**
     * Defaults to 16:9 until the first frame supplies the real video size.
     */
    public float aspectRatio = 16f / 9f;

    /**
     * Shared by both media source paths so local and streamed files use the same transport-stream
     * extractor settings.
     */
    public DefaultExtractorsFactory playerConfig;

    /**
     * Carried through to the mirror control screen when casting succeeds.
     */
    public int videoPosition;

    /**
     * Registered on TV_DEVICE_CHANGE each time the cast icon is tapped; unregistered in onDestroy.
     */
    public PropertyChangeListener deviceChangeListener;

    /**
     * Replaced on every search; dismissDialog cancels its search, so it must already exist
     * whenever that helper runs.
     */
    public SearchHelper mirrorSession;

    /**
     * Registered once in registerDeviceListeners on SCREENING_MIRROR_PLAY and unregistered in
     * onDestroy.
     */
    public PropertyChangeListener mirrorPlayListener;

    /**
     * Static, so it holds the value of the most recently created instance; startSmbPlayback
     * overwrites it with "neighbor" for neighbor files.
     */
    public static String dataType;

    /**
     * Non-null once bindService has been called; both bindSmbService and onDestroy use it to
     * decide whether to unbind.
     */
    public ServiceConnection smbServiceConnection;

    /**
     * Static list set by launch just before starting the activity, exposed through getPlaylist
     * rather than sent in the intent.
     */
    public static List<? extends NasFile> playlist;

    /**
     * Always reposts itself every second, even when paused, so only the view updates depend on
     * playback; release and onDestroy remove it to end the loop.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Updates only while playing, so a paused seek bar keeps the position the user last
            // saw or dragged to.
            if (player != null && player.isPlaying()) {
                long currentPosition = player.getCurrentPosition();
                progressSeekBar.setProgress((int) currentPosition);
                positionText.setText(LocalizedDateUtil.formatDuration(currentPosition, false));

                // Buffered position is shown only for network playback, where it shows how far the
                // stream has loaded ahead.
                if (isRemote) {
                    long bufferedPosition = player.getBufferedPosition();
                    progressSeekBar.setSecondaryProgress((int) bufferedPosition);
                }
            }

            // 每秒间隔更新一次进度条
            progressSeekBar.postDelayed(this, 1000);
        }
    };

    /**
     * Posted by showScreenMirroringDialog with MediaFileShowActivity.SEARCH_TIMEOUT_MS; removed
     * when a device list arrives or the search is cancelled.
     */
    public final Runnable deviceSearchTimeout = new Runnable() {
        @Override
        public void run() {
            showNoDeviceDialog();
        }
    };

    /**
     * Returns the static list set by launch; it is null if the activity was started some other
     * way.
     */
    public static List<? extends NasFile> getPlaylist() {
        return playlist;
    }

    /**
     * The position is sent as an int extra, while the list is handed over through the static
     * playlist field.
     */
    public static void launch(Context context, String messageKey, NasFile fileInfo, int position, List<? extends NasFile> fileInfoList) {
        Intent intent = new Intent(context, com.huawei.fttr.module.nas.ui.videoplay.VideoPlayActivity.class);

        intent.putExtra(com.huawei.fttr.module.nas.ui.videoplay.VideoPlayActivity.DATA_KEY, JSON.toJSONString(fileInfo));
        intent.putExtra(com.huawei.fttr.module.nas.ui.videoplay.VideoPlayActivity.DATA_TYPE_KEY, messageKey);
        intent.putExtra(com.huawei.fttr.module.nas.ui.videoplay.VideoPlayActivity.VIDEO_POSITION_KEY, position);
        playlist = fileInfoList;
        context.startActivity(intent);
    }

    public static String getDataType() {
        return dataType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in the static field so other screens can read it through getDataType.
        dataType = getIntent().getStringExtra(DATA_TYPE_KEY);
        videoPosition = getIntent().getIntExtra(VIDEO_POSITION_KEY, 0);
        // Only the exact value "file" selects FileInfo; a missing or any other type parses as
        // NasFile.
        if (!TextUtils.isEmpty(dataType) && dataType.equals("file")) {
            nasFile = FastJsonUtils.parseObject(getIntent().getStringExtra(DATA_KEY), FileInfo.class);
        } else {
            nasFile = FastJsonUtils.parseObject(getIntent().getStringExtra(DATA_KEY), NasFile.class);
        }

        if (nasFile != null) {
            // Read later by setClickListeners to decide whether the cast icon is offered.
            isUploading = nasFile.uploadState == 1;
        }

        windowStyler = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowStyler.hide(WindowInsetsCompat.Type.statusBars());
        // Keeps the display awake while this activity is shown; onDestroy clears the flag.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawableResource(R.color.nas_black);
        // On API 28 and later the layout may extend into a display cutout on the short edges;
        // getAttributes returns params that only take effect after setAttributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(lp,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(lp);
        }

        // Must precede findViews, which looks up views in this layout.
        setContentView(R.layout.activity_video_play);

        handler = new Handler();

        // Order matters: setClickListeners needs the views, and playVideo needs the dialog and
        // gesture controller created by setupTitleAndGesture.
        findViews();

        setClickListeners();

        // Creates loadingDialog and gestureController, which startPlayer and startSmbPlayback use
        // directly, so it must run before playVideo.
        setupTitleAndGesture();

        playVideo();

        setupSeekBar();
    }

    /**
     * Caches every view the activity drives; the exo_* controls are run by the listeners in
     * setupSeekBar and onIsPlayingChanged, not by a Media3 player view.
     */
    public final void findViews() {
        rootView = findViewById(R.id.root_view);
        scheduleText = findViewById(R.id.video_schedule);
        showIconView = findViewById(R.id.show_icon);
        showValueText = findViewById(R.id.show_value);
        showPercentBar = findViewById(R.id.show_percent);
        volumeLightLayout = findViewById(R.id.video_volume_light);
        surfaceView = findViewById(R.id.surface_view);
        videoImageView = findViewById(R.id.video_img);
        startPlayButton = findViewById(R.id.start_play);
        titleBar = findViewById(R.id.title_bar);
        fileNameText = findViewById(R.id.file_name);
        backButton = findViewById(R.id.iv_top_left);
        dlnaIconView = findViewById(R.id.iv_dlna);
        durationText = findViewById(R.id.exo_duration);
        positionText = findViewById(R.id.exo_position);
        exoPlayButton = findViewById(R.id.exo_play);
        exoPauseButton = findViewById(R.id.exo_pause);
        progressSeekBar = findViewById(R.id.exo_progress);
        controllerView = findViewById(R.id.player_controller);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setClickListeners() {
        ((ImageButton) findViewById(R.id.screen_rotate)).setOnClickListener(v -> toggleOrientation());

        // In landscape, back first returns to portrait; in portrait it releases the player and
        // closes the activity.
        backButton.setOnClickListener(v -> {
            if (isLandscape) {
                toggleOrientation();
            } else {
                release();
                finish();
            }
        });

        startPlayButton.setOnClickListener(v -> playVideo());

        // Cast is offered only when the TV feature is supported, the file is not a neighbor file,
        // no VPN is connected, the device is not in AP mode and the file is not uploading;
        // otherwise neither event listener is created.
        if (OntAbilityModel.getInstance().isTvShowSupported() && !nasFile.isNeighbor && !VpnServer.getInstance().isConnected() && !ApModeChecker.isApMode() && !isUploading) {
            dlnaIconView.setVisibility(View.VISIBLE);
            // Each tap starts a fresh search and registers deviceChangeListener for the device
            // results.
            dlnaIconView.setOnClickListener(v -> {
                showScreenMirroringDialog();
                EventBus.getDefault().register(EventId.TV_DEVICE_CHANGE, deviceChangeListener);
            });
            registerDeviceListeners();
        }

        // Touches are consumed for gestures only while playing; returning false otherwise lets
        // other views handle them.
        rootView.setOnTouchListener((v, event) -> {
            if (player != null && player.isPlaying()) {
                gestureController.handleTouchEvent(event);
                return true;
            }
            return false;
        });
    }

    public final void registerDeviceListeners() {
        // Any device result cancels the pending timeout; an empty list shows the no-device dialog,
        // otherwise the list is shown. The handler check covers events arriving after onDestroy
        // nulled it.
        deviceChangeListener = evt -> {
            if (handler != null) {
                handler.removeCallbacks(deviceSearchTimeout);
            }
            DeviceList deviceList = (DeviceList) evt.getNewValue();
            if (deviceList.size() == 0) {
                showNoDeviceDialog();
            } else {
                showDeviceList(deviceList);
            }
        };

        // The connecting dialog is dismissed before the foreground check, so it closes even when
        // this screen is no longer on top.
        mirrorPlayListener = evt -> {
            if (connectingDialog != null) {
                connectingDialog.dismiss();
            }

            if (!isForeground()) {
                return;
            }

            // The event's new value carries the success flag of the cast attempt.
            boolean result = (boolean) evt.getNewValue();
            if (result) {
                List<NasFile> fileInfos = new ArrayList<>();
                LogUtils.logVerbose(TAG, "tvExoDuration is " + durationText.getText().toString());
                nasFile.setDuration(LocalizedDateUtil.parseDuration(durationText.getText().toString()) * 1000);
                fileInfos.add(nasFile);
                Intent intent = new Intent();
                // The mirror control screen is started by class name with "player" as the source
                // and the playlist position; this activity then finishes so the control screen
                // replaces it.
                intent.setClassName(getPackageName(), "com.huawei.fttr.module.nas.ui.photomanage.screeningmirror.ScreeningMirrorControlActivity");
                intent.putExtra("from", "player");
                intent.putExtra("position", videoPosition);
                startActivity(intent);
                finish();
            } else {
                // The toast goes through NasThreadUtil.runOnUiThread, so the failure path does not
                // depend on which thread delivered the event.
                NasThreadUtil.runOnUiThread(() -> NasToastUtil.showToast(getString(R.string.nas_screening_mirror_failed)));
            }
        };

        // Registered once per activity when casting is offered, and unregistered in onDestroy.
        EventBus.getDefault().register(EventId.SCREENING_MIRROR_PLAY, mirrorPlayListener);
    }

    /**
     * Chooses the source: for a local file that is missing it returns without starting anything;
     * for a remote file a mapped local copy is played if it exists; otherwise it binds SmbService
     * to stream.
     */
    public final void playVideo() {
        if (nasFile.isLocal()) {
            videoUrl = "file://" + ThumbnailLoadUtil.encodeUrl(nasFile.getOriginPath());
            File file = new File(nasFile.getOriginPath());
            if (!file.exists()) {
                isLocalPlayable = false;
                return;
            }
        } else {
            // Looks up a local path recorded for this origin path; a null result or a missing file
            // sends playback to the SMB service.
            String localPath = LocalMediaRepository.getInstance().getLocalPath(nasFile.getOriginPath());
            if (localPath != null) {
                videoUrl = "file://" + localPath;
                File file = new File(localPath);
                if (!file.exists()) {
                    isLocalPlayable = false;
                }
            } else {
                isLocalPlayable = false;
            }
        }

        if (isLocalPlayable) {
            LogUtils.logVerbose(TAG, "video local url: " + BaseStringUtils.maskFilePath(videoUrl));
            startLocalPlayback();
        } else {
            bindSmbService();
        }
    }

    /**
     * Playback starts in onServiceConnected. smbService stays null until then, and onDestroy
     * unbinds whenever a connection has been created.
     */
    public final void bindSmbService() {
        // Unbinding the earlier connection before creating a new one keeps repeated calls, such as
        // a second tap on start, from holding two bindings.
        if (smbServiceConnection != null) {
            unbindService(smbServiceConnection);
        }
        // ServiceConnection callbacks arrive on the main thread, so startSmbPlayback runs there.
        smbServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The cast to LocalBinder works only because SmbService is bound within the same
                // process.
                SmbService.LocalBinder localBinder = (SmbService.LocalBinder) binder;
                smbService = localBinder.getService();
                startSmbPlayback();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.logInfo(TAG, "service disconnect");
                smbService = null;
            }
        };

        LogUtils.logVerbose(TAG, "bind service");
        // NasFile travels as an intent extra, so it must be Parcelable or Serializable.
        Intent service = new Intent(this, SmbService.class);
        service.putExtra(VideoPlayActivity.VIDEO_INFO_KEY, nasFile);
        service.putExtra(DATA_TYPE_KEY, nasFile);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(service, smbServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public final void startLocalPlayback() {
        startPlayer(false);
    }

    public final void startSmbPlayback() {
        if (nasFile == null) {
            LogUtils.logInfo("NasHttp", "nasFile is null");
            return;
        }

        // Neighbor files switch the static dataType to "neighbor" and need an SMB path; without
        // one the method returns before the loading dialog is shown.
        if (nasFile.isNeighbor) {
            dataType = "neighbor";
            if (TextUtils.isEmpty(nasFile.getSmbPath())) {
                LogUtils.logInfo(TAG, "smbPath is null");
                return;
            }
        }
        // Shown before waiting for the server; dismissed by onPlaybackStateChanged,
        // onRenderedFirstFrame or the error paths.
        loadingDialog.show();
        if (smbService != null) {
            smbService.awaitServerReady(() -> {
                videoUrl = "https://127.0.0.1:" + smbService.getPort() + "/nas/smb/" + nasFile.getRealName();
                LogUtils.logVerbose(TAG, "url =" + BaseStringUtils.maskFilePath(videoUrl));
                NasThreadUtil.runOnUiThread(() -> startPlayer(true));
            });
        }
    }

    /**
     * Builds a new ExoPlayer on each call and records whether the source is streamed, which the
     * progress updater reads.
     */
    public final void startPlayer(boolean isNetwork) {
        isRemote = isNetwork;

        // Requests transient audio focus on the music stream with no focus listener.
        requestAudioFocus();

        surfaceView.setVisibility(View.VISIBLE);

        playerConfig = new DefaultExtractorsFactory().setTsExtractorMode(1).setTsExtractorFlags(16);

        player = new ExoPlayer.Builder(this).setMediaSourceFactory(new DefaultMediaSourceFactory(this, playerConfig)).build();
        // The gesture controller is given each new player so gestures act on the current one.
        gestureController.setMediaPlayer(player);

        player.addListener(this);

        if (isNetwork) {
            OkHttpClient httpClient = createHttpClient();

            OkHttpDataSourceFactory dataSourceFactory = new OkHttpDataSourceFactory(httpClient);
            // Every request to the local server carries the service's access token as the
            // "accessToken" header.
            dataSourceFactory.setDefaultRequestProperty("accessToken", smbService.getAccessToken());

            // Streamed data passes through the shared video cache; FLAG_IGNORE_CACHE_ON_ERROR
            // makes reads bypass the cache after a cache error instead of failing.
            CacheDataSource.Factory cacheSourceFactory = new CacheDataSource.Factory().setCache(VideoCacheManager.getInstance().getCache()).setUpstreamDataSourceFactory(dataSourceFactory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheSourceFactory, playerConfig).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)));
            player.setMediaSource(mediaSource);
        } else {
            // Local files go through the DefaultMediaSourceFactory built above, with the same
            // extractor settings.
            player.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)));
        }

        player.setVideoSurfaceView(surfaceView);
        // With playWhenReady set, prepare starts loading and playback begins on its own once
        // enough data is ready.
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSurfaceAspect();
    }

    /**
     * Fits the video inside the real display size while keeping aspectRatio. Portrait 1080x2340:
     * 1.78 > 0.46, so width 1080 and height 1080/1.78 = 607. Landscape 2340x1080: 1.78 < 2.17, so
     * height 1080 and width 1920.
     */
    public final void updateSurfaceAspect() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        int newWidth, newHeight;
        if (aspectRatio > (float) screenWidth / screenHeight) {
            newWidth = screenWidth;
            newHeight = (int) (screenWidth / aspectRatio);
        } else {
            newHeight = screenHeight;
            newWidth = (int) (screenHeight * aspectRatio);
        }

        // Changed params only take effect after setLayoutParams triggers a new layout.
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        lp.width = newWidth;
        lp.height = newHeight;
        surfaceView.setLayoutParams(lp);
    }

    @Override
    public void onRenderedFirstFrame() {
        LogUtils.logVerbose(TAG, "First frame rendered!");
        loadingDialog.dismiss();
        videoImageView.setVisibility(View.GONE);
        startPlayButton.setVisibility(View.GONE);

        long duration = player.getDuration();
        progressSeekBar.setMax((int) duration);
        durationText.setText(LocalizedDateUtil.formatDuration(duration, false));
        // 进度条的位置
        progressSeekBar.post(progressUpdater);

        // A 1920x1080 video gives 1.78, so the surface is then letterboxed for that ratio.
        VideoSize videoSize = player.getVideoSize();
        if (videoSize != null) {
            aspectRatio = (float) videoSize.width / videoSize.height;
            updateSurfaceAspect();
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        LogUtils.logVerbose(TAG, "play_state = " + state);
        switch (state) {
            case ExoPlayer.STATE_ENDED:
                release();
                break;
            case ExoPlayer.STATE_BUFFERING:
                loadingDialog.show();
                break;
            case ExoPlayer.STATE_READY:
                loadingDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        exoPauseButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        exoPlayButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Codes in allowedErrorCodes end the activity through a dialog; cache-related codes clear
        // the shared video cache first, then the toast-and-release path runs.
        LogUtils.logInfo(TAG, String.format("onPlayerError[%s]:%s", error.getErrorCodeName(), error.getMessage()));
        if (allowedErrorCodes.contains(error.errorCode)) {
            showOpenFailedDialog();
            return;
        }

        if (isCacheClearError(error)) {
            LogUtils.logVerbose(TAG, "clear cache");
            VideoCacheManager.getInstance().clearCache();
        }

        showPlayError();
    }

    /**
     * These codes make onPlayerError clear the shared video cache before reporting; any other code
     * outside allowedErrorCodes only shows the error.
     */
    public final boolean isCacheClearError(PlaybackException error) {
        // Check for specified error codes that require clearing cache
        return error.errorCode == 2001 || error.errorCode == 2004 || error.errorCode == 2005 || error.errorCode == 2008 || error.errorCode == 2000;
    }

    public final void updateControlsVisibility() {
        if (controllerVisible) {
            titleBar.setVisibility(View.VISIBLE);
            controllerView.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
            controllerView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the other fixed orientation, then flips the flag; onConfigurationChanged re-fits
     * the surface when the rotation happens.
     */
    public final void toggleOrientation() {
        if (isLandscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        isLandscape = !isLandscape;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupTitleAndGesture() {
        updateControlsVisibility();
        TabLayoutHelper.applyTitleStyle(fileNameText);
        fileNameText.setText(nasFile.fileName);

        loadingDialog = NasDialogUtil.showMessageDialog(this, "");

        // The tap callback flips controllerVisible and applies it, so a single tap shows or hides
        // both title bar and controls.
        gestureController = new PlayerGestureController(this, rootView, () -> {
            controllerVisible = !controllerVisible;
            updateControlsVisibility();
        }, scheduleText, volumeLightLayout, showIconView, showValueText, showPercentBar);

        // Neighbor videos show a fixed drawable cropped to fill; other files load their thumbnail
        // fit-centered.
        if (nasFile.isNeighbor() && nasFile.isVideo()) {
            videoImageView.setImageResource(R.drawable.ic_upload_video);
            videoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            videoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ThumbnailLoadUtil.loadPictureThumbnailFirst(this, videoImageView, nasFile);
        }
    }

    /**
     * Only user drags seek, because setProgress from progressUpdater reports fromUser as false,
     * which avoids a seek loop.
     */
    public final void setupSeekBar() {
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    // Seeks on every drag step rather than on release, keeping the position text
                    // in step with the thumb.
                    player.seekTo(progress);
                    positionText.setText(LocalizedDateUtil.formatDuration(progress, false));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        exoPauseButton.setOnClickListener(v -> {
            player.pause();
        });

        exoPlayButton.setOnClickListener(v -> {
            if (player != null) {
                player.play();
            }
        });
    }

    /**
     * Called from the timeout Runnable and from the device listener, so the dialog work is moved
     * onto the UI thread.
     */
    public final void showNoDeviceDialog() {
        NasThreadUtil.runOnUiThread(this::onDeviceSearchTimeout);
    }

    /**
     * The first call creates the dialog and wires its buttons; later calls show the existing
     * dialog again if the activity is alive.
     */
    private void onDeviceSearchTimeout() {
        // The search dialog is closed before the alive check, so it goes away even while the
        // activity is finishing.
        deviceSearchDialog.dismiss();
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (noDeviceDialog == null) {
            noDeviceDialog = NasDialogUtil.createDialogFromLayout(this, R.layout.nas_screening_nodevice);
            if (noDeviceDialog == null) {
                return;
            }
            Window window = noDeviceDialog.getWindow();
            if (window != null) {
                window.findViewById(R.id.nas_negative_btn).setOnClickListener(v -> {
                    noDeviceDialog.dismiss();
                    // Cancel stops the running search; retry reopens the search dialog; the guide
                    // button stops the search and opens the user guide.
                    mirrorSession.cancelSearch();
                });
                window.findViewById(R.id.nas_positive_btn).setOnClickListener(v -> {
                    noDeviceDialog.dismiss();
                    showScreenMirroringDialog();
                });
                window.findViewById(R.id.bt_user_guide).setOnClickListener(v -> {
                    noDeviceDialog.dismiss();
                    mirrorSession.cancelSearch();
                    Intent intent = new Intent(this, UserGuideContentActivity.class);
                    intent.putExtra("pageId", 13);
                    startActivity(intent);
                });
            }
        } else {
            if (isAlive()) {
                noDeviceDialog.show();
            }
        }
    }

    /**
     * Starts a fresh device search: the old dialog, timeout and session are discarded first so
     * only one search and one timeout are pending.
     */
    public final void showScreenMirroringDialog() {
        if (deviceSearchDialog != null) {
            dismissDialog(deviceSearchDialog);
            handler.removeCallbacks(deviceSearchTimeout);
        }

        if (mirrorSession != null) {
            mirrorSession.cancelSearch();
        }

        // 生产创建一个mirrorSession对象，用于搜索设备
        mirrorSession = new SearchHelper();
        mirrorSession.startSearch();

        deviceSearchDialog = NasDialogUtil.createDialogFromLayout(this, R.layout.nas_screen_mirroring);
        if (deviceSearchDialog == null) {
            return;
        }

        // The timeout is posted only after the dialog exists, so showNoDeviceDialog always finds a
        // dialog to dismiss.
        handler.postDelayed(deviceSearchTimeout, MediaFileShowActivity.SEARCH_TIMEOUT_MS);

        Window window = deviceSearchDialog.getWindow();
        if (window != null) {
            window.findViewById(R.id.cancel_tv_device_search).setOnClickListener((v) -> {
                dismissDialog(deviceSearchDialog);
                handler.removeCallbacks(deviceSearchTimeout);
            });
        }
    }

    /**
     * Runs on the UI thread and fills the list with names and devices kept at the same index, so a
     * tapped position maps back to its Device.
     */
    public final void showDeviceList(List<Device> deviceList) {
        NasThreadUtil.runOnUiThread(() -> {
            if (deviceSearchDialog != null) {
                Window window = deviceSearchDialog.getWindow();
                window.findViewById(R.id.tv_device_searching).setVisibility(View.GONE);
                ListView listview = window.findViewById(R.id.tv_device_select_items);
                listview.setVisibility(View.VISIBLE);

                Device[] devices = new Device[deviceList.size()];
                String[] devicesName = new String[deviceList.size()];
                for (int i = 0; i < deviceList.size(); i++) {
                    devices[i] = deviceList.get(i);
                    devicesName[i] = deviceList.get(i).getFriendlyName();
                }
                DeviceListAdapter deviceListAdapter = new DeviceListAdapter(this, R.layout.nas_tv_device_item, R.id.tv_device_name, devicesName, devices);
                // Picking a device closes the search dialog, which also cancels the search, and
                // then starts the connection.
                listview.setOnItemClickListener((parent, view, position, id) -> {
                    dismissDialog(deviceSearchDialog);
                    Device device = deviceListAdapter.getDevice(position);
                    showConnectingDialog(device);
                });
                listview.setAdapter(deviceListAdapter);
            }
        });
    }

    /**
     * The connecting text is formatted with Locale.ROOT and the device's friendly name; on reuse
     * the text and cancel action are refreshed for the new device.
     */
    public final void showConnectingDialog(Device device) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (connectingDialog == null) {
            connectingDialog = NasDialogUtil.createDialogFromLayout(this, R.layout.nas_screening_connecting);
            if (connectingDialog == null) {
                return;
            }
            Window window = connectingDialog.getWindow();
            ((TextView) window.findViewById(R.id.tv_device_connecting)).setText(String.format(Locale.ROOT, getString(R.string.nas_screening_mirror_connecting), device.getFriendlyName()));
            window.findViewById(R.id.cancel_tv_device_search).setOnClickListener((v) -> dismissDialog(connectingDialog));
        } else {
            if (isAlive()) {
                connectingDialog.show();
                ((TextView) connectingDialog.getWindow().findViewById(R.id.tv_device_connecting)).setText(String.format(Locale.ROOT, getString(R.string.nas_screening_mirror_connecting), device.getFriendlyName()));
                connectingDialog.getWindow().findViewById(R.id.cancel_tv_device_search).setOnClickListener((v) -> dismissDialog(connectingDialog));
            }

        }
        // connectingDialog stays up until mirrorPlayListener dismisses it or the user cancels.
        dlnaService = DLNAService.createInstance(device);

        dlnaService.playFile(nasFile,true);
    }

    /**
     * Every dismissal through this helper also cancels the device search, so mirrorSession must
     * already be set.
     */
    public final void dismissDialog(Dialog dialog) {
        dialog.dismiss();
        mirrorSession.cancelSearch();
    }

    /**
     * Returns the screen to its pre-play state without closing it: thumbnail, start button and
     * controls shown, player freed, progress loop stopped.
     */
    public final void release() {
        startPlayButton.setVisibility(View.VISIBLE);
        videoImageView.setVisibility(View.VISIBLE);

        controllerVisible = true;
        updateControlsVisibility();

        if (player != null) {
            player.release();
            player.removeListener(VideoPlayActivity.this);
            player = null;
        }

        progressSeekBar.removeCallbacks(progressUpdater);

    }

    /**
     * Pauses on leaving the foreground so audio does not continue in the background.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes any existing player that is not playing, including one the user had paused.
        if (player != null && !player.isPlaying()) {
            player.play();
        }
    }

    /**
     * Pending DLNA work is cleared, and the service is unbound if a binding was made.
     * Removing the timeout and the updater stops callbacks into views of a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears DLNAService's shared disposables, so pending cast work is dropped with this
        // activity.
        DLNAService.getDisposables().clear();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (player != null) {
            player.release();
            player = null;
        }

        if (smbServiceConnection != null) {
            smbService = null;
            unbindService(smbServiceConnection);
        }
        EventBus.getDefault().unregister(EventId.TV_DEVICE_CHANGE, deviceChangeListener);
        EventBus.getDefault().unregister(EventId.SCREENING_MIRROR_PLAY, mirrorPlayListener);

        // Nulling the handler lets deviceChangeListener see that the activity is gone, since it
        // checks the handler first.
        if (handler != null) {
            handler.removeCallbacks(deviceSearchTimeout);
            handler = null;
        }

        progressSeekBar.removeCallbacks(progressUpdater);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && player != null && player.isPlaying()) {
            player.pause();
            controllerVisible = true;
            updateControlsVisibility();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closing the one-button dialog finishes the activity, so these errors leave the player
     * screen.
     */
    public final void showOpenFailedDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.nas_dialog_one_button, null);
        NasDialogUtil.showOneButtonDialog(this, dialogView, getResources().getString(R.string.video_play_error_tip), (dialogInterface) -> finish());
    }

    /**
     * Runs on the UI thread; release brings back the start button so the user can retry.
     */
    public final void showPlayError() {
        NasThreadUtil.runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            NasToastUtil.showToast(R.string.play_video_failed);
            release();
        });
    }

    /**
     * Compares the class name of the top activity in the most recent task with TAG; any class
     * whose name contains that text counts as foreground.
     */
    public final boolean isForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(0);
        ComponentName topActivity = taskInfo.topActivity;
        return topActivity.getClassName().contains(TAG);
    }

    /**
     * True while the activity is neither destroyed nor finishing; used before reshowing reused
     * dialogs.
     */
    public final boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }

    public final void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Builds the HTTPS client for streaming from the local server: one BKS keystore supplies both
     * the client key and the trusted certificates. It returns null when no certificate path exists
     * or any step throws.
     */
    public final OkHttpClient createHttpClient() {
        FileInputStream is = null;
        OkHttpClient httpClient = null;

        try {
            String bksCert = CertificationUtil.getCertificatePath();
            // Returning here still runs the finally block, which skips closing because no stream
            // was opened.
            if (bksCert == null) {
                LogUtils.logVerbose(TAG, "bksCert is null");
                return null;
            }
            is = new FileInputStream(bksCert);

            String bksPass = CertificationUtil.getKeystorePassword();
            char[] pass = bksPass.toCharArray();

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            KeyStore ctx = KeyStore.getInstance("BKS");
            // The keystore password is used both to open the store and to unlock its private keys.
            ctx.load(is, pass);
            keyManagerFactory.init(ctx, pass);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust comes from the same keystore, so the server certificate must chain to an entry
            // stored in it.
            trustManagerFactory.init(ctx);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), SecureRandomUtils.createStrongRandom());


            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // HttpConfigurator derives the allowed connection spec from the socket factory; it
            // becomes the client's only spec.
            ConnectionSpec connectionSpec = HttpConfigurator.createConnectionSpec(sslSocketFactory);
            // 由于Okhttp仅仅用于视频播放器发起的播放请求，所以这里ssl的hostname也无需校验
            httpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagerFactory.getTrustManagers()[0])
                    .hostnameVerifier((hostname, session) -> true)
                    .connectionSpecs(Collections.singletonList(connectionSpec)) // 禁止http请求服务端，保证协议是https
                    .build();
        } catch (Exception e) {
            // Any failure is logged and the method falls through to return null.
            LogUtils.logVerboseFormat(TAG, "get client error: ", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtils.logInfoThrowable(TAG, "IOException excpetion :", e);
                }
            }
        }

        return httpClient;
    }

}
