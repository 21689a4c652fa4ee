/*
 * Detail screen for one feedback record: category, description, optional reply, its pictures and a
 * button to mark it resolved. initViews draws the record passed in the intent, then starts two
 * asynchronous loads: a fresh copy of the record and a zip of its pictures that is unpacked into
 * picDir. Both loads show the waiting screen, and loadedOnce lets the second of the detail
 * callback and the picture refresh hide it. Pictures reach the grid through a delayed handler
 * message that relists picDir, and tapping one opens the viewer at that index in grid mode.
 */
package com.huawei.netopen.homenetwork.setting;

import unnamed.FeedbackOptionsProvider;
import com.huawei.netopen.common.activity.PhotoActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.FileUtil;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import unnamed.ZipUtil;
import com.huawei.netopen.homenetwork.common.utils.ImageCache;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackReply;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackStatus;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FeedbackApi;
import unnamed.FeedbackImageAdapter;

public class QuestionDetailActivity extends UIActivity {
    /**
     * Sent as the PIC_TYPE extra when opening the viewer from the grid; the PhotoActivity in this
     * package compares against it to read pictures from the image folder.
     */
    public static final int PIC_TYPE_GRID = 2;
    /**
     * Intent extra holding the parcelable UserFeedback to show; without it the screen loads
     * nothing.
     */
    public static final String EXTRA_FEEDBACK = "feedbackEntity";
    
    /**
     * A reply whose content equals this text in any letter case counts as no reply.
     */
    private static final String NULL_TEXT = "null";
    private static final int MSG_DOWNLOAD_DONE = 1;
    /**
     * The download's local path must contain this name; the part before it becomes picDir.
     */
    private static final String ZIP_NAME = "feedback_image_temp.zip";
    private static final String TAG = QuestionDetailActivity.class.getName();
    
    /**
     * Static, so it is shared by every instance and holds the folder from the last successful
     * download; the handler lists its files.
     */
    private static String picDir;
    
    private TextView typeText;
    
    private TextView descriptionText;
    
    private GridView imageGrid;
    
    private LinearLayout replyLayout;
    
    private TextView replyTimeText;
    
    private TextView replyContentText;
    
    private TextView resolvedButton;
    
    private LinearLayout resolvedLayout;
    
    private UserFeedback feedback;
    
    private FeedbackImageAdapter imageAdapter;
    
    private List<String> picPaths;
    
    /**
     * Set in onDestroy; a download that ends afterwards posts no refresh.
     */
    private boolean finishing;
    // the waiting screen is dismissed once both the detail and the pictures have loaded
    private boolean loadedOnce;
    
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs 500 ms after an unzip; if the detail load has not yet finished it only sets
            // loadedOnce, otherwise it hides the waiting screen.
            if (msg.what == MSG_DOWNLOAD_DONE) {
                if (loadedOnce) {
                    dismissWaitingScreen();
                } else {
                    loadedOnce = true;
                }
                Logger.info("DownloadTask", "isFinishActivity : %b", finishing);
                // Refills the list in place because the adapter holds this same list object.
                picPaths.clear();
                picPaths.addAll(FileUtil.getAllFiles(picDir));
                refreshViews();
                imageAdapter.notifyDataSetChanged();
                Logger.info("DownloadTask", "finish: ");
            }
        }
    };
    
    /**
     * Fetches the latest record by id and redraws; a failure shows a mapped error toast but still
     * counts as a finished load for the waiting screen.
     */
    private void loadFeedbackDetail() {
        showWaitingScreen();
        FeedbackApi.getFeedbackDetail(feedback.getFeedbackId(), new Callback<UserFeedback>() {
            @Override
            public void handle(UserFeedback userFeedback) {
                if (loadedOnce) {
                    dismissWaitingScreen();
                } else {
                    loadedOnce = true;
                }
                feedback = userFeedback;
                refreshViews();
            }
            
            @Override
            public void exception(ActionException exception) {
                if (loadedOnce) {
                    dismissWaitingScreen();
                } else {
                    loadedOnce = true;
                }
                ToastUtil.show(QuestionDetailActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                Logger.error(TAG, "feedbackDetail exception", exception);
            }
        });
    }
    
    /**
     * The adapter keeps the picPaths list itself, so later in-place edits reach it after
     * notifyDataSetChanged.
     */
    private void initAdapter() {
        picPaths = new ArrayList<>();
        imageAdapter = new FeedbackImageAdapter(this, picPaths);
        imageGrid.setAdapter(imageAdapter);
    }
    
    private void initViews() {
        ((ImageView) findViewById(R.id.iv_top_left)).setOnClickListener(this::onBackClick);
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(RoleUtil.isSimpleMode() ? R.string.feedback_record_detail : R.string.feedback_ticket_details);
        titleView.setGravity(RoleUtil.isCentered() ? Gravity.CENTER : Gravity.START);
        typeText = findViewById(R.id.tv_type);
        descriptionText = findViewById(R.id.tv_description);
        replyTimeText = findViewById(R.id.txt_reply_date_time);
        resolvedButton = findViewById(R.id.btn_resolved);
        imageGrid = findViewById(R.id.image_gridview);
        replyContentText = findViewById(R.id.reply_content);
        replyLayout = findViewById(R.id.reply_layout);
        resolvedLayout = findViewById(R.id.layout_resolved);
        resolvedButton.setOnClickListener(this::onResolvedClick);
        // The resolved button's listener is attached before this check, so it stays clickable even
        // with no record; onResolvedClick guards for that.
        feedback = getIntent().getParcelableExtra(EXTRA_FEEDBACK);
        if (feedback == null) {
            // Without a record the adapter, grid click and both loads are skipped and picPaths
            // stays null.
            return;
        }
        imageGrid.setOnItemClickListener(this::onImageItemClick);
        // Deletes the base dir's 'image' folder, the folder the viewer's grid mode lists, before
        // this record's pictures are fetched.
        String fileBaseDir = ImageCache.getBaseDir() + "image";
        FileUtil.deleteFile(new File(fileBaseDir));
        initAdapter();
        // Draws the record from the intent at once; the copy from loadFeedbackDetail redraws it
        // later.
        refreshViews();
        loadFeedbackDetail();
        loadPictures();
    }
    
    private void onBackClick(View view) {
        finish();
    }
    
    private void onResolvedClick(View view) {
        if (feedback != null) {
            FeedbackApi.resolveFeedback(this, feedback.getFeedbackId());
        }
    }
    
    private void onImageItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("PIC_TYPE", PIC_TYPE_GRID);
        // The tapped grid index becomes the viewer's start page.
        intent.putExtra("ID", i);
        startActivity(intent);
    }
    
    /**
     * Downloads the record's pictures as one zip, unpacks it beside the zip and deletes the zip; a
     * result whose path lacks ZIP_NAME just hides the waiting screen.
     */
    private void loadPictures() {
        showWaitingScreen();
        DownloadFeedbackPicturesParam param = new DownloadFeedbackPicturesParam();
        param.setFeedbackId(feedback.getFeedbackId());
        ModuleFactory.getSDKService().downloadFeedbackPictures(param, new Callback<DownloadFeedbackPicturesResult>() {
            @Override
            public void handle(DownloadFeedbackPicturesResult downloadFeedbackPicturesResult) {
                String zipFileName = downloadFeedbackPicturesResult.getLocalPath();
                if (!TextUtils.isEmpty(zipFileName) && zipFileName.contains(ZIP_NAME)) {
                    // Keeps the text before the zip name, e.g.
                    // '/data/pics/feedback_image_temp.zip' gives '/data/pics/'.
                    picDir = zipFileName.substring(0, zipFileName.indexOf(ZIP_NAME));
                    showWaitingScreen();
                    ZipUtil.unZipFolder(zipFileName, picDir, 20 * 1024 * 1024);
                    FileUtil.deleteFile(zipFileName);
                    if (!finishing) {
                        // The handler relists the folder 500 ms later; no message is posted once
                        // the activity is being destroyed.
                        handler.sendEmptyMessageDelayed(MSG_DOWNLOAD_DONE, 500);
                    }
                } else {
                    dismissWaitingScreen();
                }
            }
            
            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG, "loadPicZip exception", exception);
            }
        });
    }
    
    /**
     * Requires feedback to be non-null; the grid shows only when picPaths has entries.
     */
    private void refreshViews() {
        imageGrid.setVisibility(picPaths != null && !picPaths.isEmpty() ? View.VISIBLE : View.GONE);
        typeText.setText(FeedbackApi.getCategoryText(feedback.getFeedbackCategory()));
        String textDesc = FeedbackApi.getContentText(feedback.getContent());
        descriptionText.setText(textDesc);
        UserFeedbackReply reply = feedback.getReply();
        if (reply != null && !TextUtils.isEmpty(reply.getContent()) && !NULL_TEXT.equalsIgnoreCase(reply.getContent())) {
            replyLayout.setVisibility(View.VISIBLE);
            replyTimeText.setText(FormatTimeUtil.formatDataTime("yyyy-MM-dd HH:mm", reply.getDateTime()));
            replyContentText.setText(reply.getContent());
        } else {
            replyLayout.setVisibility(View.GONE);
        }
        // Resolved hides the layout and disables the button. Pending reply only hides the layout.
        // Any other status shows the layout and makes the button clickable.
        if (feedback.getStatus() == UserFeedbackStatus.RESOLVED) {
            resolvedLayout.setVisibility(View.GONE);
            resolvedButton.setClickable(false);
        } else if (feedback.getStatus() == UserFeedbackStatus.PENDING_REPLY) {
            resolvedLayout.setVisibility(View.GONE);
        } else {
            resolvedLayout.setVisibility(View.VISIBLE);
            resolvedButton.setClickable(true);
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_detail;
    }
    
    @Override
    protected void init(Bundle bundle) {
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before removing any queued refresh, so a download that completes later posts none
        // and no refresh runs against destroyed views.
        finishing = true;
        handler.removeMessages(MSG_DOWNLOAD_DONE);
    }
    
}
