/*
 * Runs the feedback form screen: the user writes a description, may give a phone number or email,
 * picks one frequency and one problem type from tag rows, attaches pictures, and may choose to
 * include logs before submitting through the inherited submit path. `init` must call `initView`,
 * `initData` and `initListener` in that order, because data setup and listeners use the views
 * found first. Picture paths live in the shared `ScreenshotCache` singleton. The media picker, the
 * camera result and the grid adapter all read or add to it, and each change is followed by
 * `imageAdapter.refresh()`. Several fields, including `etContent`, `etContact`, `contactType`,
 * `feedbackType`, `needLog`, `pickMediaLauncher` and `cameraImageFile`, come from the base class.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.PhotoActivity;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.entity.FeedbackFrequencyEntityV2;
import com.huawei.netopen.common.entity.FeedbackTypeEntity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.AlbumHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.view.TagFlowLayout;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackCategory;
import com.huawei.netopen.module.mysetting.R;

import java.io.IOException;
import java.util.Locale;

import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ImageGridAdapter;
import androidx.annotation.NonNull;
import unnamed.ScreenshotCache;
import unnamed.FeedbackOptionsProvider;
import unnamed.ImageUtil;

/**
 * 意见反馈界面
 *
 */
public class FeedbackActivity extends BaseFeedbackActivity {
    /**
     * Tag passed to `Logger` for this screen's messages.
     */
    private static final String TAG = FeedbackActivity.class.getCanonicalName();

    /**
     * Positions in `frequencyEntities`/`frequencyTextViews`; their order in `initData` is seldom,
     * once a day, several times a day, always.
     */
    private static final int OPTION_INDEX_ZERO = 0;

    private static final int OPTION_INDEX_ONE = 1;

    private static final int OPTION_INDEX_TWO = 2;

    private static final int OPTION_INDEX_THREE = 3;
    private static final int OPTION_INDEX_FOUR = 4;

    /**
     * Intent extra key that carries the tapped picture's grid position to `PhotoActivity`.
     */
    private static final String EXTRA_ID = "ID";

    /**
     * Description limit; a `LengthFilter` enforces it and the live counter shows it as "n/200".
     */
    private static final int MAX_DESCRIPTION_LENGTH = 200;

    /**
     * Contact limit; the contact text watcher enforces it by cutting the text, not by a filter.
     */
    private static final int MAX_CONTACT_LENGTH = 32;

    private ImageView topLeftIcon;

    private ImageView logCheckbox;

    private Button submitButton;

    private GridView imageGridView;

    private TextView charCountTextView;
    private TextView titleTextView;

    private TextView seldomTextView;

    private TextView onceADayTextView;

    private TextView multiplyTimesTextView;

    private TextView alwaysTextView;

    private TextView deviceProblemTextView;

    private TextView netProblemTextView;

    private TextView appUeTextView;

    private TextView othersTextView;

    private TagFlowLayout problemTypeTagLayout;
    private TagFlowLayout frequencyTagLayout;

    private ImageGridAdapter imageAdapter;

    /**
     * Told by the picture grid when a picture was removed; the grid redraws itself.
     */
    private final Handler adapterHandler = new Handler(Looper.getMainLooper());

    /**
     * Selectable options whose selected flags hold the user's choice; index i of each array pairs
     * with index i of the matching text view array built in `initData`.
     */
    FeedbackFrequencyEntityV2[] frequencyEntities = FeedbackOptionsProvider.getFrequencyOptions();
    FeedbackTypeEntity[] problemTypeEntities = FeedbackOptionsProvider.getProblemTypeOptions();

    /**
     * Built in `initData`; the select and reset loops run over the entity array's length and index
     * these arrays with the same i, so both need the same length and order.
     */
    private TextView[] frequencyTextViews;
    private TextView[] problemTypeTextViews;

    /**
     * Checks each inserted chunk (typed or pasted) as a whole: a match keeps it, and any forbidden
     * character drops the whole chunk by returning "". When single quotes are allowed, newlines,
     * carriage returns and < > / | & # are rejected; otherwise ' is rejected instead of the line
     * breaks. Example: pasting "a#b" inserts nothing. A deletion has an empty source, which fails
     * the {1,512} length check and returns "", so the deletion still goes through.
     */
    private InputFilter createInputFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String value = String.valueOf(source);
            String regex = BuildConfigHelper.isCanInputSingleQuotes() ? "^[^\\n\\r<>/|&#]{1,512}$" : "^[^<>/'|&#]{1,512}$";
            if (value.matches(regex)) {
                return source;
            }
            return "";
        };
    }

    /**
     * Clears every frequency flag and greys every label, so the form opens with nothing chosen.
     */
    private void resetFrequencySelection() {
        for (int i = 0; i < frequencyEntities.length; i++) {
            frequencyEntities[i].setSelected(false);
            frequencyTextViews[i].setTextColor(getColor(com.huawei.netopen.common.R.color.text_black_19));
        }
    }

    private void resetProblemTypeSelection() {
        for (int i = 0; i < problemTypeEntities.length; i++) {
            problemTypeEntities[i].setSelected(false);
            problemTypeTextViews[i].setTextColor(getColor(com.huawei.netopen.common.R.color.text_black_19));
        }
    }

    /**
     * Single choice: every option is cleared and greyed first, then only `selectIndex` is flagged
     * and highlighted (theme blue in the maintenance app, orange otherwise). An index outside the
     * array leaves nothing selected.
     */
    private void selectFrequency(int selectIndex) {
        for (int i = 0; i < frequencyEntities.length; i++) {
            frequencyEntities[i].setSelected(false);
            frequencyTextViews[i].setTextColor(getColor(com.huawei.netopen.common.R.color.text_black_19));
            if (i == selectIndex) {
                frequencyEntities[i].setSelected(true);
                frequencyTextViews[i].setTextColor(getColor(AppIdUtil.isMaintenance() ? com.huawei.netopen.common.R.color.theme_blue : com.huawei.netopen.common.R.color.button_text_orange));
            }
        }
    }

    /**
     * Same single-choice logic for problem types; the index comes from a `UserFeedbackCategory`
     * value that `onClick` parses to an int.
     */
    private void selectProblemType(int selectIndex) {
        for (int i = 0; i < problemTypeEntities.length; i++) {
            problemTypeEntities[i].setSelected(false);
            problemTypeTextViews[i].setTextColor(getColor(com.huawei.netopen.common.R.color.text_black_19));
            if (i == selectIndex) {
                problemTypeEntities[i].setSelected(true);
                problemTypeTextViews[i].setTextColor(getColor(AppIdUtil.isMaintenance() ? com.huawei.netopen.common.R.color.theme_blue : com.huawei.netopen.common.R.color.button_text_orange));
            }
        }
    }

    /**
     * An empty contact or any text containing "@" is sent as email; anything else is sent as
     * phone. For example, "12345" gives "new_phone".
     */
    private void updateContactType(String contact) {
        if (StringUtils.isEmpty(contact)) {
            contactType = "new_email";
        } else if (contact.contains("@")) {
            contactType = "new_email";
        } else {
            contactType = "new_phone";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
    /**
     * Ignores the requested colour and black-text flag, and always uses the grey background with
     * black status text; only the font-darkness flag is passed through.
     */
    @Override
    protected void setStatusBar(int color, boolean isStatusTxtColorBlack, boolean isStatusBarFontDark) {
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_new, true, isStatusBarFontDark);
    }

    /**
     * Order matters: `initData` and `initListener` dereference views that only `initView` assigns.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
    }

    /**
     * Deleting the directory and clearing the cache removes pictures from an earlier visit, so the
     * adapter built next starts with an empty grid.
     */
    private void initData() {
        titleTextView.setText(R.string.feedback_problem);
        FileUtil.deleteDir();
        ScreenshotCache.getInstance().clear();
        imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImageGridAdapter(imageGridView, this, adapterHandler);
        imageAdapter.refresh();
        imageGridView.setAdapter(imageAdapter);
        // These arrays must be assigned before the two reset calls below, which index into them.
        frequencyTextViews = new TextView[]{seldomTextView, onceADayTextView, multiplyTimesTextView, alwaysTextView};
        problemTypeTextViews = new TextView[]{deviceProblemTextView, netProblemTextView, appUeTextView, othersTextView};
        resetFrequencySelection();
        resetProblemTypeSelection();
    }

    /**
     * Every option label and button routes to `onClick`, which dispatches on the view id.
     */
    private void initListener() {
        submitButton.setOnClickListener(this);
        topLeftIcon.setOnClickListener(this);
        logCheckbox.setOnClickListener(this);
        seldomTextView.setOnClickListener(this);
        onceADayTextView.setOnClickListener(this);
        multiplyTimesTextView.setOnClickListener(this);
        alwaysTextView.setOnClickListener(this);
        deviceProblemTextView.setOnClickListener(this);
        netProblemTextView.setOnClickListener(this);
        appUeTextView.setOnClickListener(this);
        othersTextView.setOnClickListener(this);
        // The length cap and the character filter are applied in sequence to each edit.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DESCRIPTION_LENGTH), createInputFilter()});
        etContent.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // `Locale.ENGLISH` keeps the counter digits ASCII whatever the device locale.
                charCountTextView.setText(String.format(Locale.ENGLISH, "%d/%d", s.length(), MAX_DESCRIPTION_LENGTH));
            }
        });
        imageGridView.setOnItemClickListener((parent, itemView, position, itemId) -> {
            // The cell just past the last picture is the add cell. With 2 pictures, positions 0
            // and 1 open the viewer and position 2 opens the source dialog.
            if (position == ScreenshotCache.getInstance().getPages().size()) {
                showDialog();
            } else {
                Intent intent = new Intent(FeedbackActivity.this, PhotoActivity.class);
                intent.putExtra(EXTRA_ID, position);
                startActivity(intent);
            }
        });
        etContact.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = s.toString();
                // Example: pasting 40 characters shows a warning, keeps the first 32 and puts the
                // cursor at the end. `setText` fires this watcher again, but the length is then
                // 32, so it does not repeat.
                if (editable.length() > MAX_CONTACT_LENGTH) {
                    ToastUtil.show(FeedbackActivity.this, getString(com.huawei.netopen.common.R.string.input_display_exceeds_limit));
                    etContact.setText(editable.substring(0, MAX_CONTACT_LENGTH));
                    etContact.setSelection(MAX_CONTACT_LENGTH);
                }
            }
        });
        registerMediaPicker();
    }

    /**
     * Allows up to 5 items per pick. Each URI is turned into a file path, and URIs that give no
     * path are logged and skipped. The grid refreshes once after the loop.
     * `registerForActivityResult` must run before the activity is started, which is why it sits in
     * the `init` path.
     */
    private void registerMediaPicker() {
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5), list -> {
            if(!list.isEmpty()){
                for(Object uri : list){
                String path = AlbumHelper.getPathFromUri((Uri) uri,this);
                if (path == null) {
                    Logger.error(TAG, "The path after Uri conversion is null.");
                } else {
                    ScreenshotCache.getInstance().getPages().add(path);
                }
                }
                imageAdapter.refresh();
            }else{
                Logger.info(TAG, "No media selected");
            }
        });
    }

    private void initView() {
        topLeftIcon = findViewById(com.huawei.netopen.common.R.id.iv_top_left_v2);
        titleTextView = findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2);
        logCheckbox = findViewById(R.id.log_checkbox_v2);
        submitButton = findViewById(R.id.btn_submit_v2);
        etContent = findViewById(R.id.et_content_v2);
        etContent.setMaxLines(MAX_DESCRIPTION_LENGTH);
        charCountTextView = findViewById(R.id.tv_char_num_v2);
        imageGridView = findViewById(R.id.img_gridview_v2);
        etContact = findViewById(R.id.et_phone_or_email_v2);
        etContact.setHintTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_93));
        // Divides the pixel dimension by screen density to get a dp value, which
        // `setTextSize(float)` treats as sp. For example, 48 px at density 3 gives 16.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        float scale = displayMetrics.density;
        etContact.setTextSize(getResources().getDimensionPixelOffset(R.dimen.text_size16) / scale);
        seldomTextView = findViewById(R.id.tv_seldom_v2);
        onceADayTextView = findViewById(R.id.tv_once_a_day_v2);
        multiplyTimesTextView = findViewById(R.id.tv_multiply_times_a_day_v2);
        alwaysTextView = findViewById(R.id.tv_always_v2);
        deviceProblemTextView = findViewById(R.id.tv_device_problem_v2);
        netProblemTextView = findViewById(R.id.tv_net_problem_v2);
        appUeTextView = findViewById(R.id.tv_app_ue_v2);
        othersTextView = findViewById(R.id.tv_others_v2);
        problemTypeTagLayout = findViewById(R.id.problem_type_tag);
        frequencyTagLayout = findViewById(R.id.frequency_tag);
        problemTypeTagLayout.setShowRowNum(4);
        frequencyTagLayout.setShowRowNum(4);
    }

    /**
     * Stores the label of the first selected frequency in `feedbackType`. If none is selected,
     * `feedbackType` is left unchanged.
     */
    protected void resolveFrequencyText() {
        for (FeedbackFrequencyEntityV2 entity : frequencyEntities) {
            if (entity.isSelected()) {
                feedbackType = this.getResources().getString(entity.getmNameRes());
                return;
            }
        }
    }

    /**
     * A blank description shows a toast and stops. Otherwise the category, contact type and
     * frequency are resolved first, because the base `submitFeedback` sends them. With a frequency
     * chosen, the text sent is the description, a line break, then "<frequency label>:<choice>".
     */
    protected void submitFeedback() {
        String content = etContent.getText().toString().trim();
        if (StringUtils.isBlank(content)) {
            ToastUtil.show(getApplicationContext(), R.string.feedback_problem_desc_empty);
            return;
        }
        initFeedbackCategory();
        String phoneOrEmail = etContact.getText().toString().trim();
        updateContactType(phoneOrEmail);
        resolveFrequencyText();
        if (!StringUtils.isEmpty(feedbackType)) {
            String feedbackText = getString(com.huawei.netopen.common.R.string.frequency) + ":" + feedbackType;
            submitFeedback(content + System.lineSeparator() + feedbackText, phoneOrEmail);
        } else {
            submitFeedback(content, phoneOrEmail);
        }
    }

    /**
     * Results other than `RESULT_OK` are ignored. Request 3 handles a camera shot; request 100
     * only refreshes the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 3:
                String cameraPath = null;
                try {
                    // Uses the canonical path of the photo file; an `IOException` is logged and
                    // leaves `cameraPath` null.
                    if (cameraImageFile != null && cameraImageFile.exists()) {
                        cameraPath = cameraImageFile.getCanonicalPath();
                    }
                } catch (IOException e) {
                    Logger.error(TAG, "IOException");
                }

                // If cameraImageFile is null or missing, or its path fails, nothing is added to
                // the pages.
                if (cameraPath != null) {
                    // The rotated copy's path, not the raw camera path, is what gets added to the
                    // pages.
                    String imagePath = ImageUtil.rotateAndSaveImage(cameraPath, this);
                    ScreenshotCache.getInstance().getPages().add(imagePath);
                }
                imageAdapter.refresh();
                break;
            case 100:
                imageAdapter.refresh();
                break;
            default:
                return;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit_v2) {
            submitFeedback();
        } else if (id == R.id.log_checkbox_v2) {
            // Flips the log flag the base class reads, and mirrors it in the checkbox's selected
            // state.
            needLog = !needLog;
            logCheckbox.setSelected(needLog);
        } else if (id == com.huawei.netopen.common.R.id.iv_top_left_v2) {
            this.finish();
        } else if (id == com.huawei.netopen.common.R.id.iv_top_right_v2) {
            startActivity(new Intent(this, FeedbackListActivity.class));
        } else if (id == R.id.tv_seldom_v2) {
            selectFrequency(OPTION_INDEX_ZERO);
        } else if (id == R.id.tv_once_a_day_v2) {
            selectFrequency(OPTION_INDEX_ONE);
        } else if (id == R.id.tv_multiply_times_a_day_v2) {
            selectFrequency(OPTION_INDEX_TWO);
        } else if (id == R.id.tv_always_v2) {
            selectFrequency(OPTION_INDEX_THREE);
        } else if (id == R.id.tv_device_problem_v2) {
            // The category value is parsed to an int and used as the index into
            // `problemTypeEntities`.
            selectProblemType(StringUtils.stringToInt(UserFeedbackCategory.DEVICE.getValue()));
        } else if (id == R.id.tv_net_problem_v2) {
            selectProblemType(StringUtils.stringToInt(UserFeedbackCategory.NETWORK.getValue()));
        } else if (id == R.id.tv_app_ue_v2) {
            selectProblemType(StringUtils.stringToInt(UserFeedbackCategory.UE.getValue()));
        } else if (id == R.id.tv_others_v2) {
            selectProblemType(StringUtils.stringToInt(UserFeedbackCategory.OTHERS.getValue()));
        } else {
            Logger.error(TAG, "click error");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission outcome to the shared `PermissionPresenter` after the base
        // handling.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }
}
