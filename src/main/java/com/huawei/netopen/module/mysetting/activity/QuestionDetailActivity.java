/*
 * Shows one feedback record: its category, its description, any reply, the attached pictures and a
 * button to mark it resolved. initView reads the UserFeedback from the intent and fills the views
 * from it. Outside maintenance mode it then starts two asynchronous jobs. One reloads the detail
 * and replaces the entity. The other downloads a picture archive, unzips it into a directory and,
 * through a delayed handler message, reloads that directory's files into the grid. Both jobs open
 * a waiting screen, and the waitingScreenShown flag makes the later of the detail callback and the
 * picture refresh close it.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.PhotoActivity;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackReply;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FeedbackOptionsProvider;
import unnamed.ReadOnlyImageGridAdapter;
import unnamed.ZipUtils;

public class QuestionDetailActivity extends UIActivity {
    private static final String TAG = QuestionDetailActivity.class.getName();
    public static final String FEEDBACK_ENTITY = "feedbackEntity";
    /**
     * Passed to PhotoActivity as PIC_TYPE, together with the tapped grid position as ID.
     */
    public static final int FEEDBACK_PIC_TYPE = 2;
    /**
     * Reply text equal to this, in any letter case, is treated as no reply.
     */
    private static final String NULL_STRING = "null";
    private static final int MSG_REFRESH_PICTURES = 1;// 图片下载完成
    private static  final String FEEDBACK_ZIP_NAME ="feedback_image_temp.zip";

    /**
     * The directory the archive was unzipped into, which the handler lists. Being static, it is
     * shared by all instances and keeps the last value set.
     */
    private static String picturesDir;

    /**
     * Starts as the intent's copy and is replaced by the server copy in loadFeedbackDetail.
     * setData reads it without a null check.
     */
    private UserFeedback feedback;
    private TextView btnResolved; // 已解决 按钮
    private TextView txtReplyDateTime; // 回复时间
    private TextView tvType; // 类型
    private TextView tvDescription; // 描述
    private LinearLayout replyLayout;
    private TextView tvReplyContent; // 回复的内容
    private LinearLayout layoutResolved;
    private List<String> picturePaths; // 反馈图片路径
    private ReadOnlyImageGridAdapter pictureAdapter;

    private GridView gridPictures;
    /**
     * Set in onDestroy; once true, a finished download posts no refresh.
     */
    private boolean finishActivity;
    /**
     * False until the first of the detail callback or the picture refresh arrives, which only sets
     * it; the second one dismisses the waiting screen. For example, if the detail answers first
     * the flag becomes true and the screen stays open, and the refresh that follows closes it.
     */
    private boolean waitingScreenShown;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_PICTURES) {
                if (waitingScreenShown) {
                    dismissWaitingScreen();
                } else {
                    waitingScreenShown = true;
                }
                Logger.info("DownloadTask", "isFinishActivity : %b", finishActivity);
                // The list is cleared and refilled in place because the adapter holds this same
                // list object. setData then recomputes the grid's visibility before the adapter is
                // notified.
                picturePaths.clear();
                picturePaths.addAll(FileUtil.getAllFiles(picturesDir));
                setData();
                pictureAdapter.notifyDataSetChanged();
                Logger.info("DownloadTask", "finish: ");
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.common.R.layout.activity_question_detail;
    }

    @Override
    protected void init(Bundle savedInstance) {
        initView();
    }
    /**
     * The adapter keeps a reference to picturePaths, so later refreshes must change this list
     * rather than assign a new one.
     */
    private void initAdapter() {
        picturePaths = new ArrayList<>();
        pictureAdapter = new ReadOnlyImageGridAdapter(QuestionDetailActivity.this, picturePaths);
        gridPictures.setAdapter(pictureAdapter);
    }

    private void initView() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> {
            QuestionDetailActivity.this.finish();
        });
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.module.mysetting.R.string.feedback_record_detail);
        tvType = findViewById(com.huawei.netopen.common.R.id.tv_type);
        tvDescription = findViewById(com.huawei.netopen.common.R.id.tv_description);
        txtReplyDateTime = findViewById(com.huawei.netopen.common.R.id.txt_reply_date_time);
        btnResolved = findViewById(com.huawei.netopen.common.R.id.btn_resolved);
        gridPictures = findViewById(com.huawei.netopen.common.R.id.image_gridview);
        // Maintenance mode hides the grid here. setData later sets it again from the list, which
        // stays empty because no download is started.
        gridPictures.setVisibility(AppIdUtil.isMaintenance() ? View.GONE : View.VISIBLE);
        tvReplyContent = findViewById(com.huawei.netopen.common.R.id.reply_content);
        replyLayout = findViewById(com.huawei.netopen.common.R.id.reply_layout);
        layoutResolved = findViewById(com.huawei.netopen.common.R.id.layout_resolved);

        btnResolved.setOnClickListener(v -> {
            // The resolve request uses the id of whichever entity is current: the intent's copy,
            // or the server copy once loaded.
            if (feedback !=null){
                FeedbackOptionsProvider.markResolved(QuestionDetailActivity.this,feedback.getFeedbackId());
            }
        });

        // 获取图片和意见内容
        feedback =getIntent().getParcelableExtra(FEEDBACK_ENTITY);
        // Without an entity the method returns early. No adapter or item listener is created,
        // setData never runs and no loads start.
        if (null ==feedback){
            return;
        }
        gridPictures.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(QuestionDetailActivity.this, PhotoActivity.class);
            intent.putExtra("PIC_TYPE", FEEDBACK_PIC_TYPE);
            intent.putExtra("ID", position);
            startActivity(intent);
        });
        // The folder at getAppSavePath() plus "image" is cleared before any pictures are shown.
        String picturePath = FileUtil.getAppSavePath() + "image";
        FileUtil.deleteFile(new File(picturePath));
        initAdapter();
        // This first setData runs with an empty list, so the grid stays hidden until a refresh
        // fills it.
        setData();
        // In maintenance mode only the intent's data is shown; neither the detail nor the pictures
        // are fetched.
        if (!AppIdUtil.isMaintenance()) {
            loadFeedbackDetail();
            downloadFeedbackPictures();
        }
    }
    private void setData() {
        gridPictures.setVisibility(picturePaths == null || picturePaths.isEmpty() ? View.GONE : View.VISIBLE);
        tvType.setText(FeedbackOptionsProvider.getCategoryName(feedback.getFeedbackCategory()));
        String content = FeedbackOptionsProvider.getContentText(feedback.getContent());
        tvDescription.setText(content);
        UserFeedbackReply reply = feedback.getReply();
        // The reply section is hidden for a null reply, empty content, or the text "null" in any
        // case, such as "NULL".
        if (reply == null || TextUtils.isEmpty(reply.getContent()) || NULL_STRING.equalsIgnoreCase(reply.getContent())) {
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            // 显示回复时间
            txtReplyDateTime.setText(FormatTimeUtil.formatDataTime("yyyy-MM-dd HH:mm", reply.getDateTime()));
            // 显示回复内容
            tvReplyContent.setText(reply.getContent());
        }

        // RESOLVED hides the resolve bar and disables the button. PENDING_REPLY only hides the
        // bar. Any other status shows the bar and makes the button clickable.
        if (feedback.getStatus() == UserFeedbackStatus.RESOLVED) {
            layoutResolved.setVisibility(View.GONE);
            btnResolved.setClickable(false);

        } else if (feedback.getStatus() == UserFeedbackStatus.PENDING_REPLY) {
            layoutResolved.setVisibility(View.GONE);

        } else {
            layoutResolved.setVisibility(View.VISIBLE);
            btnResolved.setClickable(true);

        }
        // Maintenance mode runs after the status branches and overrides them, always hiding the
        // bar and disabling the button.
        if (AppIdUtil.isMaintenance()) {
            layoutResolved.setVisibility(View.GONE);

            btnResolved.setClickable(false);

        }
    }
    private void loadFeedbackDetail() {

        // Opens the first of the two waiting screens that the flag logic pairs up.
        showWaitingScreen();
        FeedbackOptionsProvider
                .getFeedbackDetail(feedback.getFeedbackId(), new Callback<UserFeedback>() {

                    @Override
                    public void handle(UserFeedback feedback) {
                        if (waitingScreenShown) {
                            dismissWaitingScreen();
                        } else {
                            waitingScreenShown = true;
                        }

                        // The callback parameter shadows the field, so the field is set explicitly
                        // before setData redraws from it.
                        QuestionDetailActivity.this.feedback = feedback;
                        setData();

                    }

                    @Override
                    public void exception(ActionException e) {
                        if (waitingScreenShown) {
                            dismissWaitingScreen();
                        } else {
                            waitingScreenShown = true;
                        }
                        // On failure the intent's copy stays on screen, and the error code is
                        // shown as a mapped message.
                        ToastUtil.show(QuestionDetailActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                        Logger.error(TAG, "feedbackDetail exception", e);
                    }
                });
    }
    private void downloadFeedbackPictures() {
        // Opens the second waiting screen, which the picture refresh or a failure path closes.
        showWaitingScreen();
        DownloadFeedbackPicturesParam param = new DownloadFeedbackPicturesParam();
        param.setFeedbackId(feedback.getFeedbackId());
        ModuleFactory.getSDKService()
                .downloadFeedbackPictures(param, new Callback<DownloadFeedbackPicturesResult>() {
                    @Override
                    public void handle(DownloadFeedbackPicturesResult result) {
                        String picZipPath = result.getLocalPath();
                        // A missing path, or one without the expected archive name, closes the
                        // waiting screen with no refresh, so the grid stays hidden.
                        if (TextUtils.isEmpty(picZipPath) || !picZipPath.contains(FEEDBACK_ZIP_NAME)) {
                            dismissWaitingScreen();
                            return;
                        }

                        // The directory is the path up to the archive name. For example,
                        // a/b/feedback_image_temp.zip gives a/b/.
                        picturesDir = picZipPath.substring(0, picZipPath.indexOf(FEEDBACK_ZIP_NAME));
                        showWaitingScreen();
                        // The archive is unzipped into its own directory and then deleted, so the
                        // later listing returns only the extracted files.
                        ZipUtils.unzipFolder(picZipPath, picturesDir, 20971520);
                        FileUtil.deleteFile(picZipPath);
                        // No refresh is posted once onDestroy has set finishActivity. A refresh
                        // already queued is removed there.
                        if (!finishActivity) {
                            handler.sendEmptyMessageDelayed(MSG_REFRESH_PICTURES, 500L);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        // A failed download closes the waiting screen directly and leaves the flag
                        // as it was.
                        dismissWaitingScreen();
                        Logger.error(TAG, "loadPicZip exception", e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The base class's onDestroy runs first; then the flag blocks new refreshes and any queued
        // refresh is dropped.
        super.onDestroy();
        finishActivity =true;
        handler.removeMessages(MSG_REFRESH_PICTURES);
    }
}
