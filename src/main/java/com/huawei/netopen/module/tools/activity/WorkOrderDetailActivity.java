/*
 * Shows one user feedback work order that arrives in the launch intent. It refreshes the order
 * from the SDK, downloads its attached pictures as a zip, unpacks them and shows them in a grid.
 * loadFeedbackDetail starts the detail request and the picture download side by side. Each one
 * reports through markLoadFinished, and only the second report closes the waiting screen. Picture
 * results are posted through a Handler built on the activity's thread before the grid is touched.
 * The feedback status decides which reply sections and button appear, and a successful reply
 * reloads everything and makes finish return RESULT_OK.
 */
package com.huawei.netopen.module.tools.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.PhotoActivity;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.DisplayUtil;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.common.view.GridViewForScrollView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackStatus;
import com.huawei.netopen.module.tools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.annotation.NonNull;
import unnamed.PhoneDialer;
import unnamed.StringListCallback;
import unnamed.ZipUtils;
import unnamed.FeedbackTypeResolver;

/**
 * 工单详情页面
 */
public class WorkOrderDetailActivity extends UIActivity implements View.OnClickListener, StringListCallback {
    private static final String LOG_TAG = WorkOrderDetailActivity.class.getSimpleName();

    /**
     * Intent extra key: launch stores the Parcelable feedback under it and init reads it back.
     */
    private static final String EXTRA_FEEDBACK = "feedback";

    private static final String IMAGE_DIR_NAME = "image";

    /**
     * Handler message sent once the picture zip has been unpacked into picDir.
     */
    private static final int MSG_PIC_LOADED = 0x101;

    /**
     * Handler message sent when the download fails or returns no usable zip path; it clears the
     * grid the same way an empty list does.
     */
    private static final int MSG_PIC_FAILED = 0x102;

    /**
     * Request code for the reply screen; onActivityResult reloads only for this code with
     * RESULT_OK.
     */
    private static final int REQUEST_REPLY = 1;

    /**
     * The downloaded path must contain this name, and everything before it becomes picDir.
     */
    private static final String PIC_ZIP_NAME = "feedback_image_temp.zip";

    /**
     * Divides the screen width to get each thumbnail's decode size; on a 1080 px wide screen each
     * picture is requested at 216 x 216.
     */
    private static final int MAX_PIC_COUNT = 5;

    private TextView contentView;

    private TextView typeView;

    private TextView macView;

    private TextView usernameView;

    private ImageView phoneView;

    private TextView timeView;

    private LinearLayout engineerReplyLayout;

    private TextView engineerReplyView;

    private LinearLayout customerReplyLayout;

    private TextView customerReplyView;

    private UserFeedback userFeedback;

    private GridViewForScrollView picGrid;

    /**
     * Set after a successful reply so finish reports RESULT_OK to the caller.
     */
    private boolean feedbackChanged;

    /**
     * Shared by the two parallel loads: the first to finish sets it, the second sees it set and
     * closes the waiting screen.
     */
    private boolean dataLoaded;

    private Button replyButton;

    /**
     * The same list instance the adapter holds, so it is only changed in place and never
     * reassigned after initAdapter.
     */
    private List<String> picPaths;

    private PicAdapter picAdapter;

    private String imageDir;

    /**
     * Set from the download callback and read later by the handler when MSG_PIC_LOADED arrives.
     */
    private String picDir;

    /**
     * Taken from the first space-separated token of the content; if later content has no space,
     * the earlier value is kept.
     */
    private String gatewayMac;

    public static void launch(Context mContext, UserFeedback feedback) {
        Intent intent = new Intent(mContext, WorkOrderDetailActivity.class);
        intent.putExtra(EXTRA_FEEDBACK, feedback);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: views must exist before listeners and binding, bindData sets imageDir
        // before the reload deletes it, and the adapter must exist before pictures can arrive.
        userFeedback = getIntent().getParcelableExtra(EXTRA_FEEDBACK);
        initViews();
        setListeners();
        bindData();
        initAdapter();
        loadFeedbackDetail();
    }

    /**
     * Runs after a fresh detail arrives, so the text fields and the status-dependent sections both
     * reflect the server copy.
     */
    private void refreshUi() {
        bindData();
        showStatusViews();
    }

    /**
     * Maps the status to visible sections: PENDING_REPLY shows only the reply button;
     * PENDING_COMMENT adds the engineer reply; RESOLVED and UNRESOLVED also show a fixed customer
     * verdict; any other status hides all three.
     */
    private void showStatusViews() {
        if (userFeedback == null) {
            Logger.error(LOG_TAG, "showOrHideView userFeedback is null");
            return;
        }
        // INVISIBLE rather than GONE keeps the icon's space in the layout when there is no phone
        // number.
        phoneView.setVisibility(StringUtils.isEmpty(userFeedback.getPhone()) ? View.INVISIBLE : View.VISIBLE);
        if (userFeedback.getStatus() == UserFeedbackStatus.PENDING_REPLY) {
            replyButton.setVisibility(View.VISIBLE);
        } else if (userFeedback.getStatus() == UserFeedbackStatus.PENDING_COMMENT) {
            engineerReplyLayout.setVisibility(View.VISIBLE);
            // These branches read getReply().getContent(), so they rely on a reply object being
            // present for these statuses.
            engineerReplyView.setText(userFeedback.getReply().getContent());
            replyButton.setVisibility(View.GONE);
        } else if (userFeedback.getStatus() == UserFeedbackStatus.RESOLVED) {
            customerReplyLayout.setVisibility(View.VISIBLE);
            customerReplyView.setText(R.string.problem_resoleved);
            engineerReplyLayout.setVisibility(View.VISIBLE);
            engineerReplyView.setText(userFeedback.getReply().getContent());
            replyButton.setVisibility(View.GONE);

        } else if (userFeedback.getStatus() == UserFeedbackStatus.UNRESOLVED) {
            customerReplyLayout.setVisibility(View.VISIBLE);
            customerReplyView.setText(R.string.feedback_reply_unresovled_desc);
            engineerReplyLayout.setVisibility(View.VISIBLE);
            engineerReplyView.setText(userFeedback.getReply().getContent());
            replyButton.setVisibility(View.GONE);
        } else {
            customerReplyLayout.setVisibility(View.GONE);
            engineerReplyLayout.setVisibility(View.GONE);
            replyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header fields and splits the content, which is expected to look like "MAC rest"
     * where rest may start with a "label:" prefix.
     */
    private void bindData() {
        if (userFeedback == null) {
            Logger.error(LOG_TAG, "bindData userFeedback is null");
            return;
        }
        usernameView.setText(userFeedback.getUserName());
        timeView.setText(FormatTimeUtil.date2String(userFeedback.getDateTime(), "yyyy-MM-dd HH:mm"));
        typeView.setText(FeedbackTypeResolver.getStringRes(userFeedback.getFeedbackCategory()));
        String content = userFeedback.getContent();
        // Example: "AA:BB:CC:DD:EE:FF Type: no signal" gives gatewayMac "AA:BB:CC:DD:EE:FF".
        if (!TextUtils.isEmpty(content) && content.contains(" ")) {
            gatewayMac = content.substring(0, content.indexOf(' ')).trim();
        }
        // The MAC row is shown and clickable only for six colon-separated hex pairs, so a plain
        // first word never triggers a gateway lookup.
        if (!TextUtils.isEmpty(gatewayMac) && gatewayMac.matches("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}")) {
            macView.setVisibility(View.VISIBLE);
            String gateway = getString(R.string.view_Gateway) + "：" + gatewayMac;
            macView.setText(gateway);
        } else {
            macView.setVisibility(View.GONE);
        }
        // With no space, indexOf returns -1 and substring(0) keeps the whole text; the example
        // above gives "Type: no signal".
        String msg = content == null ? "" : content.substring(content.indexOf(' ') + 1);
        // Drops everything up to the first colon, so the example shows "no signal"; with no colon,
        // indexOf returns -1 and the whole message stays.
        String mes = msg.substring(msg.indexOf(':') + 1);
        contentView.setText(mes.trim());

        // Recomputed on every bind; loadFeedbackDetail deletes this directory before each reload.
        imageDir = FileUtil.getAppSavePath() + IMAGE_DIR_NAME;
    }

    private void initAdapter() {
        picPaths = new ArrayList<>();
        picAdapter = new PicAdapter(picPaths);
        picGrid.setAdapter(picAdapter);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(view -> WorkOrderDetailActivity.this.finish());
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.feedback_detail);
        usernameView = findViewById(R.id.tv_username);
        phoneView = findViewById(R.id.iv_work_order_phone);
        timeView = findViewById(R.id.tv_work_order_time);
        typeView = findViewById(R.id.tv_work_order_type);
        contentView = findViewById(R.id.tv_work_order_content);
        macView = findViewById(R.id.tv_work_order_mac);
        picGrid = findViewById(R.id.gv_work_order);
        engineerReplyLayout = findViewById(R.id.ll_ifield_replay);
        engineerReplyView = findViewById(R.id.tv_ifield_replay);
        customerReplyLayout = findViewById(R.id.ll_customer_replay);
        customerReplyView = findViewById(R.id.tv_customer_replay);
        replyButton = findViewById(R.id.bt_work_order_replay);
    }

    private void setListeners() {
        phoneView.setOnClickListener(this);
        macView.setOnClickListener(this);
        replyButton.setOnClickListener(this);

        // Opens the photo viewer with PIC_TYPE 2 and the tapped index only; no paths are put in
        // the intent.
        picGrid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(WorkOrderDetailActivity.this, PhotoActivity.class);
            intent.putExtra("PIC_TYPE", 2);
            intent.putExtra("ID", position);
            startActivity(intent);
        });
    }

    /**
     * Grid adapter over the activity's shared path list; it never copies the list, so
     * notifyDataSetChanged is enough after the list changes.
     */
    private class PicAdapter extends BaseAdapter {
        private final List<String> picPaths;

        PicAdapter(final List<String> picPaths) {
            this.picPaths = picPaths;
        }

        @Override
        public int getCount() {
            return picPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return picPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard holder pattern: a new view is inflated and tagged only when there is none to
         * reuse, and reused views get their bitmap replaced.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_work_order_pic, null);
                PicViewHolder viewHolder = new PicViewHolder();
                viewHolder.imageView = convertView.findViewById(R.id.iv_feedback_pic);
                convertView.setTag(viewHolder);
            }
            PicViewHolder viewHolder = (PicViewHolder) convertView.getTag();
            viewHolder.imageView.setImageBitmap(ImageLoader.getInstance().getBitmap(picPaths.get(position),
                    DisplayUtil.getScreenWith(WorkOrderDetailActivity.this) / MAX_PIC_COUNT, DisplayUtil.getScreenWith(WorkOrderDetailActivity.this) / MAX_PIC_COUNT));

            return convertView;
        }
    }

    private static class PicViewHolder {
        ImageView imageView;
    }

    /**
     * Looks up the gateway named in the feedback; on success it makes that gateway current and
     * jumps to the home screen, and on failure it shows a no-match toast.
     */
    private void queryGatewayByMac() {
        showWaitingScreen();
        String realMac = gatewayMac;
        if (gatewayMac.contains(":")) {
            // Example: "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff", then "AABBCCDDEEFF" below.
            realMac = gatewayMac.replaceAll(":", "");
        }
        Map<String, String> queryMap = new HashMap<>();
        // The same normalized MAC goes under both the MAC and COMMON keys of the query.
        queryMap.put("MAC", realMac.toUpperCase(Locale.ENGLISH));
        queryMap.put("COMMON", realMac.toUpperCase(Locale.ENGLISH));
        ModuleFactory.getMaintenanceSDKService().queryGatewayDevice(queryMap, new com.huawei.netopen.mobile.sdk.Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice gatewayDevice) {
                dismissWaitingScreen();
                // Stores the gateway's MAC and manage type in application-wide singletons and
                // flags the cache ready before navigating, so the next screen starts from this
                // gateway.
                BaseApplication.getInstance().setCurRemoteMac(gatewayDevice.getMac());
                BaseApplication.getInstance().setManageType(gatewayDevice.getManageType());
                MaintainBaseApplication.getInstance().setCacheReady(true);
                returnToMain();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "ActionException = %s", e.toString());
                ToastUtil.show(WorkOrderDetailActivity.this, getResources().getString(R.string.no_match_gateway));
            }
        });
    }

    private void dialPhone() {
        // Hands the feedback's phone number to PhoneDialer.
        PhoneDialer.dialNumber(this, userFeedback.getPhone());
    }

    /**
     * Dispatches on view id among the phone icon, the MAC row and the reply button.
     */
    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.iv_work_order_phone) {
            dialPhone();
        } else if (viewId == R.id.tv_work_order_mac) {
            queryGatewayByMac();
        } else if (viewId == R.id.bt_work_order_replay) {
            if (userFeedback == null) {
                Logger.error(LOG_TAG, "userFeedback is null");
            } else if (UserFeedbackStatus.UNRESOLVED == userFeedback.getStatus()) {
                dialPhone();
            } else {
                Intent intent = new Intent(WorkOrderDetailActivity.this, UserFeedbackReplyActivity.class);
                intent.putExtra("feedback_id", userFeedback.getFeedbackId());
                // Started for a result so that a completed reply triggers a reload through
                // onActivityResult.
                startActivityForResult(intent, REQUEST_REPLY);
            }
        }
    }

    /**
     * 跳转首页或主界面
     */
    private void returnToMain() {
        // Uses the Intent that IntentUtil.goHomeOrMain builds for this activity.
        Intent intent = IntentUtil.goHomeOrMain(this);
        startActivity(intent);
    }

    /**
     * Requests the feedback's picture zip and, once it is unpacked, signals the handler; every
     * outcome ends in exactly one handler message.
     */
    private void downloadPictures() {
        DownloadFeedbackPicturesParam feedbackPicturesParam = new DownloadFeedbackPicturesParam();
        feedbackPicturesParam.setFeedbackId(userFeedback.getFeedbackId());
        ModuleFactory.getSDKService().downloadFeedbackPictures(feedbackPicturesParam,
                new com.huawei.netopen.mobile.sdk.Callback<DownloadFeedbackPicturesResult>() {
                    @Override
                    public void handle(DownloadFeedbackPicturesResult downloadFeedbackPicturesResult) {
                        String picZipPath = downloadFeedbackPicturesResult.getLocalPath();
                        if (TextUtils.isEmpty(picZipPath) || !picZipPath.contains(PIC_ZIP_NAME)) {
                            handler.sendEmptyMessageDelayed(MSG_PIC_FAILED, 100);
                            Logger.info(LOG_TAG, "downloadPicZip is empty");
                            return;
                        }

                        int pos = picZipPath.indexOf(PIC_ZIP_NAME);
                        // Example: "/x/cache/feedback_image_temp.zip" gives picDir "/x/cache/", so
                        // the files are unpacked next to the zip.
                        picDir = picZipPath.substring(0, pos);

                        // Passes 20 * 1024 * 1024 = 20,971,520 as the third argument.
                        ZipUtils.unzipFolder(picZipPath, picDir, 20 * 1024 * 1024);

                        // The zip is deleted after unpacking, so picDir holds only what was
                        // unpacked from it.
                        FileUtil.deleteFile(picZipPath);
                        // Posting through the handler moves the grid update onto the thread that
                        // created the activity, after a 100 ms delay.
                        handler.sendEmptyMessageDelayed(MSG_PIC_LOADED, 100);
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        handler.sendEmptyMessageDelayed(MSG_PIC_FAILED, 100);
                        Logger.error(LOG_TAG, "downloadPicZip exception:%s", actionException.toString());
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PIC_LOADED: {
                    // Every file path found under picDir becomes a grid entry.
                    List<String> picPathNameList = FileUtil.getAllFiles(picDir);
                    onSnListReceived(picPathNameList);
                    break;
                }
                case MSG_PIC_FAILED: {
                    onSnListReceived(null);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Counts down two completions: the detail call and the picture result. Example: detail first
     * sets dataLoaded true, then the picture result sees true and dismisses.
     */
    private void markLoadFinished() {
        if (dataLoaded) {
            dismissWaitingScreen();
        } else {
            dataLoaded = true;
        }
    }

    /**
     * Restarts both loads; dataLoaded is cleared first so the pair counts again from zero on each
     * reload.
     */
    private void loadFeedbackDetail() {
        if (userFeedback != null) {
            if (imageDir != null) {
                // Removes images saved under imageDir by an earlier load so stale pictures are not
                // mixed in.
                FileUtil.deleteFile(new File(imageDir));
            }

            dataLoaded = false;

            showWaitingScreen();

            GetFeedbackDetailParam param = new GetFeedbackDetailParam();
            param.setFeedbackId(userFeedback.getFeedbackId());
            ModuleFactory.getSDKService().getFeedbackDetail(param, new com.huawei.netopen.mobile.sdk.Callback<UserFeedback>() {
                @Override
                public void handle(UserFeedback result) {
                    // The server copy replaces the intent copy, and later clicks and status checks
                    // use it.
                    userFeedback = result;
                    refreshUi();
                    markLoadFinished();
                }

                @Override
                public void exception(ActionException exception) {
                    // A failure still counts as finished so the waiting screen can close once the
                    // pictures are done.
                    markLoadFinished();
                    Logger.error(LOG_TAG, exception.toString());
                }
            });

            // Runs in parallel with the detail request, using the feedback id from before the
            // refresh.
            downloadPictures();

        } else {
            Logger.error(LOG_TAG, "loadData userFeedback is null");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_REPLY == requestCode && resultCode == RESULT_OK) {
            feedbackChanged = true;
            // Remembers the change for finish and reloads so the new status and reply appear.
            loadFeedbackDetail();
        }
    }

    @Override
    protected void setStatusBar(int resId, boolean showGrayStatus, boolean isTranslucentStatus) {
        // Ignores the requested colour and always uses the gray activity background.
        super.setStatusBar(com.huawei.netopen.common.R.color.activity_gray_bg_v3, showGrayStatus, isTranslucentStatus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases cached thumbnails, since the grid is gone with the activity.
        ImageLoader.getInstance().clearBitmapCache();
        dismissWaitingScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results to the shared PermissionPresenter along with this activity.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * Called from the handler for both picture outcomes; it always counts as one completion before
     * updating the grid.
     */
    @Override
    public void onSnListReceived(List<String> snPaths) {
        markLoadFinished();
        // A null or empty list hides the grid instead of leaving an empty area.
        if (snPaths == null || snPaths.isEmpty()) {
            picGrid.setVisibility(View.GONE);
        } else {
            picGrid.setVisibility(View.VISIBLE);
            // Replaces the contents in place because the adapter holds this same list instance.
            picPaths.clear();
            picPaths.addAll(snPaths);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        // Lets the caller refresh its list only when a reply was actually submitted here.
        if (feedbackChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
