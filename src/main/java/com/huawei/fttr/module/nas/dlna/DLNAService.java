/*
 * Casts NAS files to a UPnP/DLNA renderer and controls playback on it. playFile asks TvShowApi for
 * a playable link, then posts Stop, SetAVTransportURI and Play to the device's AVTransport
 * service; volume changes go through RenderingControl. Once a link is accepted, onPlayStarted
 * starts a one-second GetTransportInfo poll, and for videos that poll starts or cancels a
 * half-second GetPositionInfo poll as the transport enters or leaves PLAYING. Results and failures
 * reach the UI only as EventBus events. lastState, linkAddress, currentFile and unmatchedTimes are
 * shared, without locking, between the caller thread, NasThreadUtil tasks, the RxJava callback and
 * the two timer threads.
 */
package com.huawei.fttr.module.nas.dlna;

import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.dlna.cybergarage.upnp.Action;
import com.huawei.fttr.module.nas.dlna.cybergarage.upnp.Device;
import com.huawei.fttr.module.nas.dlna.cybergarage.upnp.Service;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.EventBus;
import unnamed.LogUtils;
import unnamed.BaseStringUtils;
import unnamed.NasThreadUtil;
import unnamed.TvShowApi;
import unnamed.FastJsonUtils;

public class DLNAService {
    private static final String TAG = DLNAService.class.getSimpleName();

    public static final String AV_TRANSPORT_SERVICE_TYPE = "urn:schemas-upnp-org:service:AVTransport:1";

    private static final String SET_AV_TRANSPORT_URI_ACTION = "SetAVTransportURI";

    private static final String CURRENT_URI_KEY = "CurrentURI";

    private static final String INSTANCE_ID_KEY = "InstanceID";

    /**
     * Every action in this class addresses transport instance "0" through this value.
     */
    private static final String DEFAULT_INSTANCE_ID = "0";

    public static final String PLAY_ACTION = "Play";

    private static final String PAUSE_ACTION = "Pause";
    
    private static final String SEEK_ACTION = "Seek";
    private static final String TARGET_KEY = "Target";
    private static final String UNIT_KEY = "Unit";
    /**
     * With this unit, the Seek Target is a relative time string such as "00:01:22", passed through
     * from seek unchanged.
     */
    private static final String UNIT_REL_TIME = "REL_TIME";

    private static final String STOP_ACTION = "Stop";

    private static final String HTTP_PREFIX = "http://";

    private static final String MEDIA_SCHEME = "media";

    private static final String FILE_SCHEME = "file";

    private final Device device;

    private final Service avTransportService;

    /**
     * Static, so subscriptions from every instance end up in one container; playFile adds one
     * entry per cast request.
     */
    private static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    /**
     * Requests of the casting session, cleared when the player screens close.
     */
    public static CompositeDisposable getDisposables() {
        return DISPOSABLES;
    }

    /**
     * Set by playFile before its background work starts, so the polling timers can ask isVideo; it
     * is read without a null check.
     */
    private NasFile currentFile;

    public static final String RENDERING_CONTROL_SERVICE_TYPE = "urn:schemas-upnp-org:service:RenderingControl:1";

    private static final String GET_VOLUME_ACTION = "GetVolume";

    private static final String CHANNEL_KEY = "Channel";

    public static final int VOLUME_UP = 1;

    public static final int VOLUME_DOWN = 2;

    private static final String CHANNEL_MASTER = "Master";

    private static final String SET_VOLUME_ACTION = "SetVolume";

    private static final String CURRENT_VOLUME_KEY = "CurrentVolume";

    private static final String DESIRED_VOLUME_KEY = "DesiredVolume";

    private final Service renderingControlService;

    /**
     * Runs the GetPositionInfo poll; a cancelled Timer cannot be rescheduled, so each start
     * creates a new one.
     */
    private Timer positionTimer;

    /**
     * Runs the GetTransportInfo poll; it keeps running until stop, reset, or two track mismatches
     * in the position poll cancel it.
     */
    private Timer stateTimer;

    private static final String STATE_PLAYING = "PLAYING";
    private static final String STATE_PAUSED = "PAUSED_PLAYBACK";
    private static final String STATE_TRANSITIONING = "TRANSITIONING";
    private static final String STATE_STOPPED = "STOPPED";
    private static final String STATE_ERROR = "ERROR";
    private static final String GET_POSITION_INFO_ACTION = "GetPositionInfo";
    private static final String GET_TRANSPORT_INFO_ACTION = "GetTransportInfo";
    private static final Integer POSITION_INTERVAL_MS = 500;
    private static final Integer STATE_INTERVAL_MS = 1000;
    /**
     * adjustVolume moves by this step and clamps the result to MIN_VOLUME..MAX_VOLUME.
     */
    private static final Integer VOLUME_STEP = 5;
    private static final Integer MAX_VOLUME = 100;
    private static final Integer MIN_VOLUME = 0;
    /**
     * Gate for adjustVolume and seek: only PLAYING and PAUSED_PLAYBACK pass, so TRANSITIONING,
     * STOPPED, ERROR and the initial empty state are refused.
     */
    private static final Set<String> PLAYING_STATES = Collections.unmodifiableSet(new HashSet<String>() {
        {
            add(STATE_PLAYING);
            add(STATE_PAUSED);
        }
    });

    /**
     * Replaces any running state timer; the first query fires after one interval, then once per
     * interval.
     */
    private void startStatePolling() {
        cancelTimer(stateTimer);
        stateTimer = new Timer();
        stateTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Action getTransportInfoPositionAction = avTransportService.getAction(GET_TRANSPORT_INFO_ACTION);
                                    getTransportInfoPositionAction.setArgumentValue(INSTANCE_ID_KEY, DEFAULT_INSTANCE_ID);
                                    // A failed query sets ERROR and posts it on every failing
                                    // tick, because this branch has no change check; the timer
                                    // itself keeps running.
                                    if (!getTransportInfoPositionAction.postControlAction()) {
                                        lastState = STATE_ERROR;
                                        if (currentFile.isVideo()) {
                                            cancelTimer(positionTimer);
                                        }
                                        EventBus.getInstance().post(EventId.SCREENING_PLAY_STATE, lastState);
                                        LogUtils.logInfo(TAG, "getTransportInfo error, state is ERROR");
                                        return;
                                    }

                                    String currentState = getTransportInfoPositionAction.getArgumentValue("CurrentTransportState");
                                    LogUtils.logVerbose(TAG, "state is " + currentState);
                                    // Only changes are posted; lastState starts as "", so the
                                    // first answer after a start or reset is always posted.
                                    if (!lastState.equals(currentState)) {
                                        lastState = currentState;
                                        // For video, entering PLAYING restarts position polling
                                        // and any other state cancels it, so elapsed time is only
                                        // polled while the renderer plays.
                                        if (STATE_PLAYING.equals(currentState)) {
                                            if (currentFile.isVideo()) {
                                                startPositionPolling();
                                            }
                                        } else {
                                            if (currentFile.isVideo()) {
                                                cancelTimer(positionTimer);
                                            }
                                        }
                                        EventBus.getInstance().post(EventId.SCREENING_PLAY_STATE, currentState);
                                    }
                                }

                            },
                STATE_INTERVAL_MS, STATE_INTERVAL_MS);
    }

    // linkAddress
    private String linkAddress;

    /**
     * Replaces any running position timer; it fires every POSITION_INTERVAL_MS after an initial
     * delay of the same length.
     */
    private void startPositionPolling() {
        cancelTimer(positionTimer);
        positionTimer = new Timer();
        positionTimer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       Action getPositionInfoAction = avTransportService.getAction(GET_POSITION_INFO_ACTION);
                                       getPositionInfoAction.setArgumentValue(INSTANCE_ID_KEY, DEFAULT_INSTANCE_ID);
                                       if (!getPositionInfoAction.postControlAction()) {
                                           LogUtils.logInfo(TAG, "getPositionInfo error");
                                           return;
                                       }

                                       String trackURI = getPositionInfoAction.getArgumentValue("TrackURI");
                                       LogUtils.logVerbose(TAG, "linkAddress is " + BaseStringUtils.maskFileName(linkAddress));
                                       // A blank or different TrackURI is taken to mean that the
                                       // renderer is no longer playing this link. First mismatch:
                                       // unmatchedTimes becomes 1 and the time is still posted.
                                       // Second mismatch in a row: 2 > 1, so the state becomes
                                       // STOPPED and both timers stop. A matching reply resets the
                                       // count.
                                       if (BaseStringUtils.isBlank(trackURI) || !trackURI.equals(linkAddress)) {
                                           unmatchedTimes++;
                                           if (unmatchedTimes > 1) {
                                               LogUtils.logVerbose(TAG, "unMatchedTime is " + unmatchedTimes);
                                               lastState = STATE_STOPPED;
                                               cancelTimer(positionTimer);
                                               cancelTimer(stateTimer);
                                               EventBus.getInstance().post(EventId.SCREENING_PLAY_STATE, lastState);
                                               return;
                                           }
                                       } else {
                                           unmatchedTimes = 0;
                                       }

                                       // RelTime is posted as the renderer returns it, including
                                       // on a first mismatch tick.
                                       String time = getPositionInfoAction.getArgumentValue("RelTime");
                                       LogUtils.logVerbose(TAG, "time is " + time);
                                       EventBus.getInstance().post(EventId.SCREENING_TIME, time);
                                   }

                               },
                POSITION_INTERVAL_MS, POSITION_INTERVAL_MS);
    }

    /**
     * Consecutive TrackURI mismatches; onPlayStarted resets it to 0 for each new link.
     */
    private int unmatchedTimes = 0;

    /**
     * 暂停播放
     */
    public void pause() {
        // The position poll is cancelled before Pause is sent; the state poll keeps running and
        // restarts it if the renderer later reports PLAYING.
        NasThreadUtil.execute(() -> {
            cancelTimer(positionTimer);
            Action pauseAction = avTransportService.getAction(PAUSE_ACTION);
            if (pauseAction == null) {
                LogUtils.logInfo(TAG, "pause is null");
                notifyPlayError(false);
                return;
            }
            pauseAction.setArgumentValue(INSTANCE_ID_KEY, DEFAULT_INSTANCE_ID);
            // A failed Pause is only logged; no error event reaches the UI.
            if (!pauseAction.postControlAction()) {
                LogUtils.logInfo(TAG, "pause error");
            }
        });
    }

    /**
     * 停止投屏
     */
    public void stop() {
        // Stop is sent when the action exists, but the device is stopped and both timers are
        // cancelled even if it is missing or fails; lastState is left unchanged.
        NasThreadUtil.execute(() -> {
            Action stopAction = avTransportService.getAction(STOP_ACTION);
            if (stopAction == null) {
                LogUtils.logInfo(TAG, "stop error");
                notifyPlayError(false);
            } else {
                stopAction.setArgumentValue(INSTANCE_ID_KEY, DEFAULT_INSTANCE_ID);
                if (!stopAction.postControlAction()) {
                    LogUtils.logInfo(TAG, "stop error");
                }
            }
            device.stop();
            cancelTimer(positionTimer);
            cancelTimer(stateTimer);
        });
    }

    private static DLNAService INSTANCE;

    /**
     * Each call replaces the instance that getInstance returns; the previous instance's timers are
     * not touched here.
     */
    public static DLNAService createInstance(Device device) {
        INSTANCE = new DLNAService(device);
        return INSTANCE;
    }

    public static DLNAService getInstance() {
        return INSTANCE;
    }

    public String getFriendlyName() {
        return device.getFriendlyName();
    }

    /**
     * Both services are looked up once here; the methods below use them without checking them
     * again.
     */
    public DLNAService(Device device) {
        this.device = device;
        avTransportService = device.getService(AV_TRANSPORT_SERVICE_TYPE);
        renderingControlService = device.getService(RENDERING_CONTROL_SERVICE_TYPE);
    }

    /**
     * Last transport state seen, or "" before the first poll and after reset; it gates
     * adjustVolume, seek and resume.
     */
    private String lastState = "";

    /**
     * 调节音量
     *
     * @param type ， VOLUME_UP:音量增加，VOLUME_DOWN:音量减小。
     */
    public void adjustVolume(int type) {
        // The gate is checked on the caller thread before any work is queued, so a refused call
        // sends nothing to the device.
        if (!PLAYING_STATES.contains(lastState)) {
            LogUtils.logInfo(TAG, "current status is " + lastState);
            return;
        }

        NasThreadUtil.execute(() -> {
            Action getVolumeAction = renderingControlService.getAction(GET_VOLUME_ACTION);
            getVolumeAction.setArgumentValue(INSTANCE_ID_KEY, DEFAULT_INSTANCE_ID);
            getVolumeAction.setArgumentValue(CHANNEL_KEY, CHANNEL_MASTER);
            if (getVolumeAction.postControlAction()) {
                // Read-modify-write on the Master channel. Example: 98 with VOLUME_UP gives 103,
                // clamped to 100; 3 with VOLUME_DOWN gives -2, clamped to 0. Any other type
                // resends the current volume unchanged.
                int currentVolume = getVolumeAction.getArgumentIntegerValue(CURRENT_VOLUME_KEY);
                //计算音量
                switch (type) {
                    case VOLUME_UP:
                        currentVolume += VOLUME_STEP;
                        if (currentVolume > MAX_VOLUME) {
                            currentVolume = MAX_VOLUME;
                        }
                        break;
                    case VOLUME_DOWN:
                        currentVolume -= VOLUME_STEP;
                        if (currentVolume < MIN_VOLUME) {
                            currentVolume = MIN_VOLUME;
                        }
                        break;
                    default:
                        break;
                }
                //设置音量
                Action setVolumeAction = renderingControlService.getAction(SET_VOLUME_ACTION);
                setVolumeAction.setArgumentValue(INSTANCE_ID_KEY, DEFAULT_INSTANCE_ID);
                setVolumeAction.setArgumentValue(CHANNEL_KEY, CHANNEL_MASTER);
                setVolumeAction.setArgumentValue(DESIRED_VOLUME_KEY, currentVolume);
                LogUtils.logVerbose(TAG, "set volume is " + currentVolume);
                if (!setVolumeAction.postControlAction()) {
                    LogUtils.logInfo(TAG, "setVolumeAction error");
                }
            } else {
                LogUtils.logInfo(TAG, "getVolumeAction error");
            }
        });

    }

    /**
     * 进度跳转
     *
     * @param position 当前位置 传入格式如"00:01:22"
     */
    public void seek(String position) {
        // When refused, the current state is re-posted so the UI can resync its controls.
        if (!PLAYING_STATES.contains(lastState)) {
            LogUtils.logInfo(TAG, "current status is " + lastState);
            EventBus.getInstance().post(EventId.SCREENING_PLAY_STATE, lastState);
            return;
        }
        NasThreadUtil.execute(() -> {
            Action seekAction = avTransportService.getAction(SEEK_ACTION);
            if (seekAction == null) {
                LogUtils.logInfo(TAG, "seekAction is null");
                notifyPlayError(false);
                return;
            }
            seekAction.setArgumentValue(INSTANCE_ID_KEY, DEFAULT_INSTANCE_ID);
            seekAction.setArgumentValue(TARGET_KEY, position);
            seekAction.setArgumentValue(UNIT_KEY, UNIT_REL_TIME);
            if (!seekAction.postControlAction()) {
                LogUtils.logInfo(TAG, "seek error");
            }
        });

    }

    /**
     * 重置投屏
     */
    public void reset() {
        // Local only: no request goes to the renderer. The elapsed-time display is cleared and
        // PLAYING is posted, and with lastState back at "" the next state poll after onPlayStarted
        // posts whatever the renderer reports.
        cancelTimer(positionTimer);
        cancelTimer(stateTimer);
        lastState = "";
        EventBus.getInstance().post(EventId.SCREENING_TIME, "");
        EventBus.getInstance().post(EventId.SCREENING_PLAY_STATE, STATE_PLAYING);
    }

    /**
     * 继续播放
     *
     * @param nasFile file
     */
    public void resume(NasFile nasFile) {
        // STOPPED is set by the position poll when the track no longer matches, so resuming then
        // needs a full re-cast through playFile. A failed Play also falls back to a re-cast.
        NasThreadUtil.execute(() -> {
            if (STATE_STOPPED.equals(lastState)) {
                LogUtils.logVerbose(TAG, "lastState is STOPPED");
                playFile(nasFile, false);
                return;
            }
            LogUtils.logVerbose(TAG, "start play");
            Action playAction = avTransportService.getAction(PLAY_ACTION);
            if (playAction == null) {
                LogUtils.logInfo(TAG, "playAction is null");
                notifyPlayError(false);
                return;
            }
            playAction.setArgumentValue(INSTANCE_ID_KEY, DEFAULT_INSTANCE_ID);
            if (!playAction.postControlAction()) {
                LogUtils.logInfo(TAG, "play error");
                playFile(nasFile, false);
            }
        });

    }

    private void cancelTimer(Timer timer) {
        if (timer != null){
            timer.cancel();
        }
    }

    public void play(NasFile nasFile) {
        playFile(nasFile, false);
    }

    /**
     * A null file is reported at once on the caller thread; otherwise the link request and device
     * commands run on a NasThreadUtil thread.
     */
    public void playFile(NasFile nasFile, boolean isScreenMirror){
        if (nasFile == null) {
            LogUtils.logInfo("NasHttp", "nasFile is null");
            notifyPlayError(isScreenMirror);
            return;
        }
        currentFile = nasFile;
        NasThreadUtil.execute(() -> {
            // Default link lifetime comes from ConstUtil. With a known duration, the lifetime is
            // three times its length in seconds, e.g. 120000 ms gives 120 * 3 = 360.
            int expireTime = ConstUtil.TEN_THOUSAND_800_SECONDS.intValue();
            long currentFileDuration = nasFile.getDuration();
            if (currentFileDuration != 0) {
                expireTime = (int) currentFileDuration / 1000 * 3;
            }
            String ip = getHostIp();
            // Without a renderer host the request stops here silently, with no error event.
            if (BaseStringUtils.isBlank(ip)) {
                LogUtils.logInfo(TAG, "getIp is null");
                return;
            }
            DISPOSABLES.add(requestAndPlay(nasFile, isScreenMirror, expireTime, ip));
        });
    }

    private Disposable requestAndPlay(NasFile nasFile, boolean isScreenMirror, int expireTime, String ip) {
        // FileInfo entries use the "file" scheme and every other NasFile uses "media"; the
        // renderer's host is passed so the link fits that network.
        return TvShowApi.queryTvShow(nasFile.getFid(), nasFile instanceof FileInfo ? FILE_SCHEME : MEDIA_SCHEME, expireTime, ip,"","")
                .subscribe(
                (BaseResponse baseResponse)->{
                    if(!baseResponse.isSuccess()){
                        LogUtils.logInfo("NasHttp", "getUriByFid error:"+baseResponse.errorCode);
                        notifyPlayError(isScreenMirror);
                        return;
                    }
                    // The playable URL is read from the linkAddress field of the response data.
                    String linkAddressUrl = FastJsonUtils.getString(FastJsonUtils.parseJsonObject(baseResponse.data),"linkAddress");

                    // Stop is sent first so the renderer drops any earlier URI; a missing or
                    // failing Stop aborts the cast.
                    Action stopAction = avTransportService.getAction(STOP_ACTION);
                    if (stopAction == null) {
                        LogUtils.logInfo(TAG, "stopAction is null");
                        notifyPlayError(isScreenMirror);
                        return;
                    }

                    stopAction.setArgumentValue(INSTANCE_ID_KEY, DEFAULT_INSTANCE_ID);
                    if (!stopAction.postControlAction()) {
                        LogUtils.logInfo(TAG, "stop error");
                        notifyPlayError(isScreenMirror);
                        return;
                    }

                    // Runs before SetAVTransportURI, so the link to be matched and the state poll
                    // are in place first; for mirroring, the success event is posted at this point
                    // too.
                    onPlayStarted(isScreenMirror, linkAddressUrl);

                    Action action = avTransportService.getAction(SET_AV_TRANSPORT_URI_ACTION);
                    if (action == null) {
                        LogUtils.logInfo(TAG, "action is null");
                        notifyPlayError(isScreenMirror);
                        return ;
                    }
                    // These argument names are the AVTransport action names from the UPnP
                    // standard.
                    action.setArgumentValue(CURRENT_URI_KEY, linkAddressUrl);
                    action.setArgumentValue(INSTANCE_ID_KEY, DEFAULT_INSTANCE_ID);
                    if (action.postControlAction()) {
                        Action playAction = avTransportService.getAction(PLAY_ACTION);
                        if (playAction == null) {
                            LogUtils.logInfo(TAG, "playAction is null");
                            notifyPlayError(isScreenMirror);
                            return ;
                        }
                        playAction.setArgumentValue(INSTANCE_ID_KEY, DEFAULT_INSTANCE_ID);
                        // Speed 1 asks for normal-speed playback.
                        playAction.setArgumentValue("Speed", 1);
                        if (!playAction.postControlAction()) {
                            LogUtils.logInfo(TAG, "play error");
                            notifyPlayError(isScreenMirror);
                        }
                    } else {
                        LogUtils.logInfo(TAG, "SET_AV_TRANSPORT_URI error");
                        notifyPlayError(isScreenMirror);
                    }
                },
                e ->{
                    LogUtils.logInfoThrowable("NasHttp", "getUriByFid error:",e);
                    notifyPlayError(isScreenMirror);
                }
        );
    }

    private String getHostIp() {
        String tmp = device.getLocation();
        if (tmp == null) {
            LogUtils.logInfo(TAG,"tmp is null");
            return "";
        }
        if (tmp.lastIndexOf(":") < HTTP_PREFIX.length()) {
            return tmp.substring(7).split("/")[0];
        } else {
            return tmp.substring(7, tmp.lastIndexOf(":"));
        }
    }

    /**
     * Mirroring failures post SCREENING_MIRROR_PLAY with false, the same event that onPlayStarted
     * posts with true; normal casts post SCREENING_PLAY_ERROR.
     */
    private void notifyPlayError(boolean isScreenMirror) {
        if (isScreenMirror) {
            EventBus.getInstance().post(EventId.SCREENING_MIRROR_PLAY, false);
        } else {
            EventBus.getInstance().postEvent(EventId.SCREENING_PLAY_ERROR);
        }
    }

    /**
     * 开始播放时更新状态并开始轮询
     * @param isScreenMirror 是否镜像投屏：镜像投屏需要特殊提示
     * @param linkAddressUrl 播放链接
     */
    private void onPlayStarted(boolean isScreenMirror, String linkAddressUrl) {
        if (isScreenMirror) {
            EventBus.getInstance().post(EventId.SCREENING_MIRROR_PLAY, true);
        }
        // Must be set before polling starts, because the position poll compares TrackURI with this
        // value from its first tick.
        linkAddress = linkAddressUrl;
        unmatchedTimes = 0;
        startStatePolling();
    }
}
