package com.huawei.sdc.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.sdc.R;
import com.huawei.sdc.adapter.NVRVideoPlaybackPreviewAdapter;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.nvr.record.AlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordAlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordPlayBackInfoBean;
import com.huawei.sdc.databinding.ActivityNvr8VideoPreviewChannelBinding;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.vpn.model.EventId;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observer;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.EventHub;
import unnamed.OntIpRequester;
import unnamed.OntServiceHelper2;

public class NVR8VideoPreviewChannelActivity extends BaseActivity {

    private ActivityNvr8VideoPreviewChannelBinding binding;
    private ImageView playImageButton; //开关
    private SeekBar playBackProcessBar; //播放进度条

    private DiscoveredDeviceBean sdcItem;
    private String caller;

    private Observer mNetObserverConnected;
    private Observer mNetObserverDisconnected;
    private Observer networkCellularObserver;
    private Observer sdcToFttrNetworkReachable;
    private Observer sdcToFttrNetworkUnReachable;

    private Calendar calendar;
    private int currentConf = 1; // 1-直播, 2-点播, 3-告警
    private List<NvrRecordPlayBackInfoBean> playBackInfoList = new ArrayList<>();
    private List<NvrRecordAlarmInfoBean> alarmInfoBeanList = new ArrayList<>();

    private boolean isFirstLogin = true;
    public int allTime = 0;

    private boolean supportPtz;//云台
    private AlarmInfoBean alarmItem;//告警
    private boolean isAlarmWindow;//是否告警窗显示
    private NVRVideoPlaybackPreviewAdapter adapter;//点播
    private Runnable runnable; //定时器
    private Handler handler;  //定时器

    public String allUserToken;
    private boolean isDestroyed;

    /**
     * This is safe to call before the timer handler exists.
     */
    private void stopUpdateProcess() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * PTZ controls apply only to live mode. The other tabs hide them in updateConfPart.
     */
    private void supportPtz() {
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===supportPtz, supportPtz=" + supportPtz);
        if (currentConf == 1) {
            if (supportPtz) {
                binding.rlPtzFunc.setVisibility(View.VISIBLE);
                // The four-way pad starts disabled, with its disabled background.
                binding.rlPtz4.setEnabled(false);
                binding.rlPtz4.setBackgroundResource(R.drawable.ptz_4_disable);
            } else {
                binding.rlPtzFunc.setVisibility(View.GONE);
            }
        }
    }

    private void unsubscribeEventHub() {
        EventHub.getInstance().unsubscribe(EventId.NETWORK_STATE_CONNECTED, mNetObserverConnected);
        EventHub.getInstance().unsubscribe(EventId.NETWORK_STATE_NONE, mNetObserverDisconnected);
        EventHub.getInstance().unsubscribe(EventId.NETWORK_STATE_CELLULAR, networkCellularObserver);
        EventHub.getInstance().unsubscribe(EventId.SDC_TO_FTTR_REACHABLE, sdcToFttrNetworkReachable);
        EventHub.getInstance().unsubscribe(EventId.SDC_TO_FTTR_NO_REACHABLE, sdcToFttrNetworkUnReachable);
    }

    /**
     * This first resets all three tabs to unselected, then highlights the one for currentConf.
     * Without the reset, the previous tab would stay highlighted.
     */
    private void updateConfPart() {
        binding.tvNvrVideoLiveLabel.setTextColor(getColor(R.color.black));
        binding.tvNvrVideoLiveLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.viewVideoLive.setVisibility(View.GONE);

        binding.tvVideoPlaybackLabel.setTextColor(getColor(R.color.black));
        binding.tvVideoPlaybackLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.viewVideoPlayback.setVisibility(View.GONE);

        binding.tvNvrAlarmLabel.setTextColor(getColor(R.color.black));
        binding.tvNvrAlarmLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.viewVideoAlarm.setVisibility(View.GONE);

        binding.rlNvrPlaybackDate.setVisibility(View.GONE);
        binding.flNvrPlaybackList.setVisibility(View.GONE);
        binding.smartRefreshLayout.Q(false);
        // The error text is picked here so that the span colouring later in the class finds the
        // "点击重试" suffix.
        binding.tvNvrVpLoadError.setText(currentConf == 3 ? "告警加载失败, 点击重试" : "录像加载失败, 点击重试");


        if (currentConf == 1) {
            binding.tvNvrVideoLiveLabel.setTextColor(getColor(R.color.C_FB6522));
            binding.tvNvrVideoLiveLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.viewVideoLive.setVisibility(View.VISIBLE);
            playBackProcessBar.setVisibility(View.INVISIBLE);
            supportPtz();
        } else if (currentConf == 2) {
            binding.tvVideoPlaybackLabel.setTextColor(getColor(R.color.C_FB6522));
            binding.tvVideoPlaybackLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.viewVideoPlayback.setVisibility(View.VISIBLE);
            binding.rlNvrPlaybackDate.setVisibility(View.VISIBLE);
            binding.flNvrPlaybackList.setVisibility(View.VISIBLE);
            binding.smartRefreshLayout.k0(false);
            playBackProcessBar.setVisibility(View.VISIBLE);
            binding.rlPtzFunc.setVisibility(View.GONE);
        } else if (currentConf == 3) {
            binding.tvNvrAlarmLabel.setTextColor(getColor(R.color.C_FB6522));
            binding.tvNvrAlarmLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.viewVideoAlarm.setVisibility(View.VISIBLE);
            binding.rlNvrPlaybackDate.setVisibility(View.VISIBLE);
            binding.flNvrPlaybackList.setVisibility(View.VISIBLE);
            binding.smartRefreshLayout.k0(true);
            playBackProcessBar.setVisibility(View.VISIBLE);
            binding.rlPtzFunc.setVisibility(View.GONE);
        }

        // A near-end login hides the alarm tab and shows a toast, but only while isFirstLogin is
        // true.
        if (isFirstLogin && OntIpRequester.getInstance().isNearEndLogin()) {
            binding.tvNvrAlarmLabel.setVisibility(View.GONE);
            ToastUtils.V("近端登录不支持告警");
        }
    }

    /**
     * Live view has no seek or pause, so the progress bar and play button are hidden in both
     * outcomes. The retry button text is reset as well.
     */
    private void updateLiveView(boolean isError, String error_reason) {
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===updateLiveView");
        if (isError) {
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(error_reason);
            binding.rlLiveLandPort.setVisibility(View.GONE);
        } else {

            binding.svLive.setVisibility(View.VISIBLE);
            binding.rlLiveError.setVisibility(View.GONE);
            binding.rlLiveLandPort.setVisibility(View.VISIBLE);
        }
        binding.tvVpChannelAgain.setText("重试");
        playBackProcessBar.setVisibility(View.GONE);
        playImageButton.setVisibility(View.GONE);
        MyLogUtils.processLog("after execute update live view");
    }

    /**
     * On error the button reads "确认播放" instead of "重试". On success the live views are left as they
     * are.
     */
    private void updateLiveViewToStartLive(boolean isError, String error_reason) {
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===updateLiveViewToStartLive");
        if (isError) {
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(error_reason);
            binding.rlLiveLandPort.setVisibility(View.GONE);
            binding.tvVpChannelAgain.setText("确认播放");
        }
        playBackProcessBar.setVisibility(View.GONE);
        playImageButton.setVisibility(View.GONE);
    }


    /**
     * This does nothing while the alarm window is shown. Only errorCode 2 changes the layout, and
     * the button text comes from the caller.
     */
    private void updateNvrPlayBackToStartLive(int errorCode, String errorMsg,String btnName){
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===updateNvrPlayBackToStartLive");
        if (!isAlarmWindow){
            if (errorCode==2 ){
                binding.svLive.setVisibility(View.GONE);
                binding.tvLiveErr.setText(errorMsg);
                binding.rlLiveLandPort.setVisibility(View.GONE);
                binding.rlPlaybackListEmpty.setVisibility(View.GONE);
                playBackProcessBar.setVisibility(View.GONE);
                playImageButton.setVisibility(View.GONE);
                binding.rlLiveError.setVisibility(View.VISIBLE);
                binding.tvVpChannelAgain.setText(btnName);
                binding.tvVpChannelAgain.setVisibility(View.VISIBLE);
                TextView loadTv = binding.tvNvrVpLoadError;
                SpannableString text = new SpannableString(loadTv.getText().toString());
                // This colours the last four characters, the "点击重试" part of both load-error texts.
                // The text must be at least four characters long, or setSpan throws.
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#FB6522")),
                        loadTv
                                .getText().toString().length() - 4,
                        loadTv.getText().toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                loadTv.setText(text);
                // "重播" keeps the list and hides only the load-error text. Any other button text
                // hides the list and shows the load-error panel.
                if (btnName.equals("重播")){
                    binding.tvNvrVpLoadError.setVisibility(View.GONE);
                } else {
                    binding.rvNvrPlaybackDevices.setVisibility(View.GONE);
                    binding.rlPlaybackLoadError.setVisibility(View.VISIBLE);
                }
            }
            // In alarm mode the load-error text and icon are hidden for every errorCode.
            if (currentConf == 3){
                binding.tvNvrVpLoadError.setVisibility(View.GONE);
                binding.ivNvrPlaybackLoadError.setVisibility(View.GONE);
            }

        }
    }



    /**
     * errorCode selects the layout. 1 means nothing to show, 2 means a load or open failure, 4
     * means an error with the alarm list kept visible, and any other value means playing. The
     * empty and error texts are reset first so they match the current tab.
     */
    private void updateNvrPlayBackView(int errorCode, String errorMsg) {
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===updateNvrPlayBackView");
        playBackProcessBar.setVisibility(View.GONE);
        binding.rvNvrPlaybackDevices.setVisibility(View.GONE);
        binding.rvNvrAlarmInfo.setVisibility(View.GONE);
        binding.tvVpChannelAgain.setText("重试");
        binding.tvNvrVpEmpty.setText(currentConf == 3 ? "暂无告警" : "暂无录像");
        binding.tvNvrVpLoadError.setText(currentConf == 3
                                                 ? "告警加载失败, 点击重试"
                                                 : "录像加载失败, 点击重试");
        if (errorCode == 1) {
            updateNvrPlayBackViewSub(errorMsg);
        } else if (errorCode == 2) {
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(errorMsg);
            binding.rlLiveLandPort.setVisibility(View.GONE);
            binding.rlPlaybackListEmpty.setVisibility(View.GONE);
            // With no entries the load-error panel replaces the list. Otherwise the list for the
            // current tab stays visible under the error.
            if (playBackInfoList.isEmpty()) {
                binding.rlPlaybackLoadError.setVisibility(View.VISIBLE);
            } else {
                if (currentConf == 2) {
                    binding.rvNvrPlaybackDevices.setVisibility(View.VISIBLE);
                } else if (currentConf == 3) {
                    binding.rvNvrAlarmInfo.setVisibility(View.VISIBLE);
                }
            }
            playImageButton.setVisibility(View.GONE);
            TextView loadTv = binding.tvNvrVpLoadError;
            SpannableString text = new SpannableString(loadTv.getText().toString());
            // This colours the last four characters, "点击重试", of the text set just above. It
            // depends on that text ending with those four characters.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FB6522")),
                    loadTv.getText().toString().length() - 4,
                    loadTv.getText().toString().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            loadTv.setText(text);
        } else if (errorCode == 4) {
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(errorMsg);
            binding.rlLiveLandPort.setVisibility(View.GONE);
            binding.rlPlaybackListEmpty.setVisibility(View.GONE);
            binding.rlPlaybackLoadError.setVisibility(View.GONE);
            binding.rvNvrAlarmInfo.setVisibility(View.VISIBLE);
            playImageButton.setVisibility(View.GONE);
        } else {
            binding.svLive.setVisibility(View.VISIBLE);
            binding.rlLiveError.setVisibility(View.GONE);
            binding.rlLiveLandPort.setVisibility(View.VISIBLE);
            binding.rlPlaybackListEmpty.setVisibility(View.GONE);
            binding.rlPlaybackLoadError.setVisibility(View.GONE);
            if (currentConf == 3) {
                binding.rvNvrAlarmInfo.setVisibility(View.VISIBLE);
            } else {
                binding.rvNvrPlaybackDevices.setVisibility(View.VISIBLE);
            }

            // The progress bar appears only outside live mode, because live video has no seekable
            // range.
            if (currentConf != 1) {
                playBackProcessBar.setVisibility(View.VISIBLE);
            }
            playImageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is the empty-result layout. It shows the empty notice and hides the load-error panel.
     */
    private void updateNvrPlayBackViewSub(String notice) {
        binding.svLive.setVisibility(View.GONE);
        binding.rlLiveError.setVisibility(View.VISIBLE);
        binding.tvLiveErr.setText(notice);
        binding.rlLiveLandPort.setVisibility(View.GONE);
        binding.rlPlaybackListEmpty.setVisibility(View.VISIBLE);
        binding.rlPlaybackLoadError.setVisibility(View.GONE);
        playImageButton.setVisibility(View.GONE);
    }

    /**
     * Direction codes are 4 for left, 2 for up, 7 for right and 3 for down. Any other value shows
     * the disabled image.
     */
    private void updatePtzDirection(int direction) {
        if (direction == 4) {
            binding.rlPtz4.setBackgroundResource(R.drawable.ptz_4_left);
        } else if (direction == 2) {
            binding.rlPtz4.setBackgroundResource(R.drawable.ptz_4_up);
        } else if (direction == 7) {
            binding.rlPtz4.setBackgroundResource(R.drawable.ptz_4_right);
        } else if (direction == 3) {
            binding.rlPtz4.setBackgroundResource(R.drawable.ptz_4_down);
        } else {
            binding.rlPtz4.setBackgroundResource(R.drawable.ptz_disable3);
        }
    }

    private void updateTitle() {

        // An empty device name falls back to the IPv4 address. The name must not be null.
        if (!sdcItem.getDevice_name().isEmpty()) {
            binding.inTitle.tvTitle.setText("视存联动\n" + sdcItem.getDevice_name());
        } else {
            binding.inTitle.tvTitle.setText("视存联动\n" + sdcItem.getIpv4_ip());
        }
    }

    @Override
    public void destroy() {
        // The guard makes destroy idempotent, so the EventHub observers are unsubscribed only
        // once.
        if (isDestroyed) {
            return;
        }
        isDestroyed = true;
        unsubscribeEventHub();
        MyLogUtils.processLog("destroy end");
    }

    /**
     * Gets an RTSP token, then opens the playback stream for beginTime..endTime. Only an ErrnoCode
     * of 0 with a non-empty token opens a stream. Stream open failures, JSON errors and request
     * failures all end in updateNvrPlayBackView(2, ...), which shows the retry panel.
     */
    protected void getPlayBackRtspToken1(String loginId, String loginToken, String productId, long beginTime, long endTime) {

        OntServiceHelper2.getInstance().getRtspToken(loginId, loginToken, productId, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String res) {
                try {
                    JSONObject resJson = new JSONObject(res);
                    int errno_code = resJson.optInt("ErrnoCode");
                    if (errno_code == 0) {

                        JSONObject output = resJson.getJSONObject("Output");
                        String error_msg = output.optString("result");
                        String token = output.optString("token");
                        if (!token.isEmpty()) {
                            // Both bounds must be positive before a URL is built. Otherwise the
                            // waiting screen is dismissed and nothing is played.
                            if (beginTime > 0 && endTime > 0) {
                                String host = sdcItem.getIpv4_ip();
                                final String rtspUrl = "rtsp://" + host + ":554/Replay/ch1/Recording?beginTime"
                                        + "=" + beginTime + "&endTime" + "=" + endTime + "&token=" + token;

                                // The token is kept in the public allUserToken before the stream
                                // is opened, so other code can reuse it for this session.
                                allUserToken = token;
                                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===tokenFlag" + "=" + tokenFlag);
                                // When tokenFlag is false this is a fresh open, so the seek bar
                                // range is reset. When it is true, the current range is kept and
                                // only the play icon changes on success.
                                if (!tokenFlag) {
                                    // The range is endTime minus beginTime, cast to int. For
                                    // example, 1000 to 4600 gives a max of 3600. A difference too
                                    // large for int can wrap negative, and max() then clamps it to
                                    // 0.
                                    allTime = (int) (endTime - beginTime);
                                    allTime = Math.max(allTime, 0);
                                    playBackProcessBar.setMax(allTime);
                                }

                                // A Handler built with no Looper binds to the calling thread's
                                // Looper. This callback must therefore run on a looper thread,
                                // normally the main thread, or construction fails.
                                @SuppressLint("HandlerLeak") Handler mStartLive3Handler = new Handler() {
                                    @Override
                                    public void handleMessage(@NonNull Message msg) {
                                        super.handleMessage(msg);
                                        // String.valueOf turns a null result into "null". Anything
                                        // other than exactly "ok" takes the failure branch.
                                        if (String.valueOf(msg.obj).equals("ok")) {
                                            MyLogUtils.processLog("nvr 8 activity, execute nOpenStream success.");
                                            if (!tokenFlag) {
                                                updateNvrPlayBackView(0, "");
                                                // Zero is a fully transparent colour, so the view's
                                                // background stops covering the video.
                                                binding.svLive.setBackgroundColor(0);
                                            } else {
                                                playImageButton.setImageResource(R.drawable.play_backctl_stop);
                                                playImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                                            }
                                        } else {
                                            MyLogUtils.processLog("nvr 8 activity, execute nOpenStream failed.");
                                            updateNvrPlayBackView(2,
                                                    getString(R.string.sdc_open_stream_fail));

                                        }
                                        // tokenFlag is cleared after every result, success or
                                        // failure, so the next call is treated as a fresh open.
                                        tokenFlag = false;
                                        dismissWaitingScreen();
                                    }
                                };
                                // open the stream off the main thread and report the result back to the handler
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String isOkay = nOpenStream(rtspUrl);
                                        Message msg = mStartLive3Handler.obtainMessage();
                                        msg.obj = isOkay;
                                        mStartLive3Handler.sendMessage(msg);
                                        MyLogUtils.processLog("nvr8, openstream send message");
                                    }
                                }).start();
                            } else {
                                dismissWaitingScreen();
                            }

                        }
                    }
                } catch (JSONException e) {
                    dismissWaitingScreen();
                    MyLogUtils.processLog("nvr8 activity, get rtsp token exception: " + e.getMessage());
                    updateNvrPlayBackView(2, "网络异常，请检查网络");
                }
            }

            @Override
            public void exception(SdcActionException e) {
                dismissWaitingScreen();
                MyLogUtils.processLog("请求Token失败");
                updateNvrPlayBackView(2, "网络异常，请检查网络");
            }
        });

    }

}
