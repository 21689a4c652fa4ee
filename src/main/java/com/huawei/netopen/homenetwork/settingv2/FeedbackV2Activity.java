/*
 * Builds the feedback form screen, where the user writes a description, picks a frequency and a
 * category, attaches photos, optionally sends logs and leaves a phone number or email. init must
 * call findViews, then setupContent, then bindListeners, because each later step uses the views
 * the earlier one found. Frequency and category choices are kept twice: in option objects from
 * FeedbackApi and in the text colour of matching views at the same array index. Photo paths live
 * in the shared FeedbackPhotoManager list, which onActivityResult adds to and the grid adapter
 * draws from.
 */
package com.huawei.netopen.homenetwork.settingv2;

import unnamed.FeedbackOptionsProvider;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.EditTextWithScrollView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.FeedbackPhotoManager;
import com.huawei.netopen.module.mysetting.activity.BaseFeedbackActivity;
import com.huawei.netopen.module.mysetting.activity.FeedbackListActivity;
import com.huawei.netopen.common.activity.PhotoActivity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackCategory;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.io.IOException;
import java.util.Locale;

import unnamed.FeedbackImageAdapter;
import unnamed.CategoryOption;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.FeedbackApi;
import unnamed.FeedbackImagePathResolver;

public class FeedbackV2Activity extends BaseFeedbackActivity {
    private static final String EXTRA_FROM_PLUGIN_UPGRADE = "FromPluginUpgrade";

    /**
     * Intent extra key that carries the tapped grid position to PhotoActivity.
     */
    private static final String EXTRA_ID = "ID";

    private static final int FREQUENCY_ONCE_A_DAY = 1;

    private static final int FREQUENCY_MULTIPLE_TIMES_A_DAY = 2;

    private static final String TAG = FeedbackV2Activity.class.getName();

    private static final int MAX_CONTENT_LENGTH = 200;

    private static final int MAX_PHONE_OR_EMAIL_LENGTH = 32;

    private static final int FREQUENCY_SELDOM = 0;

    /**
     * Request code for the camera result; onActivityResult adds a photo only for this code.
     */
    private static final int REQUEST_TAKE_PHOTO = 3;

    /**
     * Index i of this array is paired with frequencyViews[i], so its order must match the view
     * order built in setupContent.
     */
    FrequencyOption[] frequencyOptions = FeedbackApi.getFrequencyOptions();

    /**
     * Index i is paired with categoryViews[i]; selectCategory turns a category value into this
     * index.
     */
    CategoryOption[] categoryOptions = FeedbackApi.getCategoryOptions();

    private TextView charCountView;

    private HwButton submitButton;

    private ImageView logCheckbox;

    private ImageView backButton;

    private GridView imageGridView;

    private TextView titleView;

    private TextView seldomView;

    private TextView onceADayView;

    private TextView multipleTimesADayView;

    private TextView alwaysView;

    private TextView deviceProblemView;

    private TextView netProblemView;

    private TextView appUeView;

    private TextView othersView;

    private FeedbackImageAdapter imageAdapter;

    private TextView[] frequencyViews;

    private TextView[] categoryViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViews();

        setupContent();

        bindListeners();
    }

    private InputFilter createContentInputFilter() {
        // Whole-insert filter: a typed or pasted chunk is kept only if it is 1 to 512 characters
        // long with no line break or any of < > / ' | & #. Otherwise the entire chunk is dropped,
        // so pasting "a<b" inserts nothing. An empty source (a deletion) fails the pattern but
        // returns "", so deleting still works.
        return (source, start, end, dest, dstart, dend) -> {
            String filterStr = "^[^\\n\\r<>/'|&#]{1,512}$";
            String originStr = String.valueOf(source);
            if (originStr.matches(filterStr)) {
                return source;
            } else {
                return "";
            }
        };
    }

    private void setupContent() {
        titleView.setText(R.string.feedback_problem);

        // Resetting the shared photo list here means each new form starts with no attachments,
        // even if an earlier visit had added some.
        FeedbackPhotoManager.init();
        FeedbackPhotoManager.getInstance().clear(); // 清空选择的照片

        imageGridView.setSelector(new ColorDrawable(0));
        imageAdapter = new FeedbackImageAdapter(imageGridView, this);
        // Refreshed before setAdapter so the grid's first layout reflects the now empty photo
        // list.
        imageAdapter.refresh();
        imageGridView.setAdapter(imageAdapter);

        // The order here defines the index of each choice: seldom 0, once a day 1, several times a
        // day 2, always 3, matching the constants used in onClick.
        frequencyViews = new TextView[] {seldomView, onceADayView, multipleTimesADayView, alwaysView};
        categoryViews =
                new TextView[] {deviceProblemView, netProblemView, appUeView, othersView};

        resetFrequencyOptions();
        resetCategoryOptions();
     }

    private void resetFrequencyOptions() {
        // Loops over the options array but indexes the views array too, so frequencyViews must
        // have at least as many entries as frequencyOptions.
        for (int i = 0; i < frequencyOptions.length; ++i) {
            frequencyOptions[i].setSelected(false);
            frequencyViews[i].setTextColor(getColor(R.color.text_black_19));
        }
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);

        backButton.setOnClickListener(this);

        logCheckbox.setOnClickListener(this);
        seldomView.setOnClickListener(this);

        onceADayView.setOnClickListener(this);

        multipleTimesADayView.setOnClickListener(this);

        alwaysView.setOnClickListener(this);
        deviceProblemView.setOnClickListener(this);

        netProblemView.setOnClickListener(this);

        appUeView.setOnClickListener(this);

        othersView.setOnClickListener((this));

        // The length filter caps the description at 200 characters, and the content filter then
        // screens what is inserted.
        InputFilter[] filters =
                new InputFilter[] {new InputFilter.LengthFilter(MAX_CONTENT_LENGTH), createContentInputFilter()};

        descriptionEditText.setFilters(filters);
        descriptionEditText.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live count against the cap, for example 37 typed characters display as
                // "37/200".
                charCountView.setText(String.format(Locale.ENGLISH,
                        "%d/%d",
                        s.length(),
                        MAX_CONTENT_LENGTH));
            }
        });

        imageGridView.setOnItemClickListener(this::onImageItemClick);

        contactEditText.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Over the limit, the text is cut to its first 32 characters and the cursor is put
                // at the end. The setText call fires this watcher again, but at exactly 32
                // characters the check fails, so it does not loop.
                if (text.length() > MAX_PHONE_OR_EMAIL_LENGTH) {
                    ToastUtil.show(FeedbackV2Activity.this,
                            getString(R.string.input_display_exceeds_limit));
                    contactEditText.setText(text.substring(0, MAX_PHONE_OR_EMAIL_LENGTH));
                    contactEditText.setSelection(MAX_PHONE_OR_EMAIL_LENGTH);
                }
            }
        });
    }

    /**
     * Same index pairing as resetFrequencyOptions: categoryViews must be at least as long as
     * categoryOptions.
     */
    private void resetCategoryOptions() {
        for (int i = 0; i < categoryOptions.length; i++) {
            categoryOptions[i].setSelected(false);
            categoryViews[i].setTextColor(getColor(R.color.text_black_19));
        }
    }

    private void findViews() {
        // Must run before setupContent and bindListeners, which both use these views without null
        // checks.
        backButton = (ImageView) findViewById(R.id.iv_top_left_v2);
        titleView = (TextView) findViewById(R.id.tv_top_title_v2);
        logCheckbox = (ImageView) findViewById(R.id.log_checkbox_v2);
        submitButton = (HwButton) findViewById(R.id.btn_submit_v2);
        descriptionEditText = (EditTextWithScrollView) findViewById(R.id.et_content_v2);
        descriptionEditText.setMaxLines(MAX_CONTENT_LENGTH);
        charCountView = (TextView) findViewById(R.id.tv_char_num_v2);
        imageGridView = (GridView) findViewById(R.id.img_gridview_v2);

        contactEditText = (EditText) findViewById(R.id.et_phone_or_email_v2);
        contactEditText.setHintTextColor(getColor(R.color.text_gray_93));
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        float scale = metrics.density;
        // Converts the pixel size into a density-independent value for setTextSize, so that, for
        // example, 48 px at density 3.0 gives 16.
        contactEditText.setTextSize(getResources().getDimensionPixelOffset(R.dimen.text_size16) / scale);

        seldomView = (TextView) findViewById(R.id.tv_seldom_v2);

        onceADayView = (TextView) findViewById(R.id.tv_once_a_day_v2);

        multipleTimesADayView = (TextView) findViewById(R.id.tv_multiply_times_a_day_v2);

        alwaysView = (TextView) findViewById(R.id.tv_always_v2);

        deviceProblemView = (TextView) findViewById(R.id.tv_device_problem_v2);

        netProblemView = (TextView) findViewById(R.id.tv_net_problem_v2);

        appUeView = (TextView) findViewById(R.id.tv_app_ue_v2);

        othersView = (TextView) findViewById(R.id.tv_others_v2);
    }

    private void onImageItemClick(AdapterView<?> parent,
            View view,
            int position,
            long id) {
        // A position equal to the photo count is the cell just past the last photo, which opens
        // the picture source choice. Any lower position previews that photo, so with two photos,
        // positions 0 and 1 preview and position 2 adds.
        if (position == FeedbackPhotoManager.getInstance().getPhotoPaths().size()) {
            showPicSourceDialog();
        } else {
            Intent intent = new Intent(FeedbackV2Activity.this, PhotoActivity.class);
            intent.putExtra(EXTRA_ID, position);
            startActivity(intent);
        }
    }

    /**
     * Single choice: every option is cleared and greyed, then only the one at index is marked and
     * coloured orange. An index outside the array leaves nothing selected.
     */
    private void selectFrequency(int index) {
        for (int i = 0; i < frequencyOptions.length; i++) {
            frequencyOptions[i].setSelected(false);
            frequencyViews[i].setTextColor(getColor(R.color.text_black_19));
            if (i == index) {
                frequencyOptions[index].setSelected(true);
                frequencyViews[i].setTextColor(getColor(R.color.button_text_orange));
            }
        }
    }

    /**
     * Works like selectFrequency, with the index taken from the category value that onClick passes
     * in.
     */
    private void selectCategory(int index) {
        for (int i = 0; i < categoryOptions.length; i++) {
            categoryOptions[i].setSelected(false);
            categoryViews[i].setTextColor(getColor(R.color.text_black_19));
            if (i == index) {
                categoryOptions[index].setSelected(true);
                categoryViews[i].setTextColor(getColor(R.color.button_text_orange));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results return before any change, so the grid is not refreshed.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                String path = null;
                try {
                    // photoFile is set by the base activity when the camera is started, and may be
                    // null or missing if no picture was written.
                    if(photoFile != null && photoFile.exists()) {
                        path = photoFile.getCanonicalPath();
                    }
                } catch (IOException e) {
                    Logger.error(TAG, "IOException");
                }
                // When there is no photo file or its path cannot be read, no grid cell is added.
                if (path != null) {
                    // The canonical path is passed through FeedbackImagePathResolver before it is
                    // stored, and the stored value is what the adapter and PhotoActivity read.
                    path = FeedbackImagePathResolver.resolve(path, this);
                    FeedbackPhotoManager.getInstance().getPhotoPaths().add(path);
                }
                break;
            // Request 100 adds nothing here but still reaches the refresh below, so the grid
            // redraws from the shared photo list. Unknown codes return without a refresh.
            case 100:
                break;
            default:
                return;
        }
        imageAdapter.refresh();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit_v2) {
            submitEmailFeedback();
        } else if (id == R.id.log_checkbox_v2) {
            // Toggles the flag the base class uses on submit, and mirrors it in the checkbox's
            // selected state.
            uploadLog = !uploadLog;
            logCheckbox.setSelected(uploadLog);
        } else if (id == R.id.iv_top_left_v2) {
            finish();
        } else if (id == R.id.iv_top_right_v2) {
            startActivity(new Intent(this, FeedbackListActivity.class));
        } else if (id == R.id.tv_seldom_v2) {
            selectFrequency(FREQUENCY_SELDOM);
        } else if (id == R.id.tv_once_a_day_v2) {
            selectFrequency(FREQUENCY_ONCE_A_DAY);

        } else if (id == R.id.tv_multiply_times_a_day_v2) {
            selectFrequency(FREQUENCY_MULTIPLE_TIMES_A_DAY);

        } else if (id == R.id.tv_always_v2) {
            // The "always" choice is the fourth slot, index 3.
            selectFrequency(3);
        } else if (id == R.id.tv_device_problem_v2) {
            // The category's string value is parsed to an int and used as an index into
            // categoryViews, so its order must follow these values.
            selectCategory(StringUtils.stringToInt(UserFeedbackCategory.DEVICE.getValue()));
        } else if (id == R.id.tv_net_problem_v2) {
            selectCategory(StringUtils.stringToInt(UserFeedbackCategory.NETWORK.getValue()));
        } else if (id == R.id.tv_app_ue_v2) {
            selectCategory(StringUtils.stringToInt(UserFeedbackCategory.UE.getValue()));
        } else if (id == R.id.tv_others_v2) {
            selectCategory(StringUtils.stringToInt(UserFeedbackCategory.OTHERS.getValue()));
        } else {
            Logger.error(TAG, "click error");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the shared PermissionPresenter so the request that
        // asked for them can continue.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isNeedAdaptStatusBar, boolean isLightStatusBar){
        // Ignores the colour and adapt flag from the caller and always uses the gray background
        // with adaptation on, passing through only the light status bar flag.
        super.setStatusBar(R.color.bg_gray_new, true, isLightStatusBar);
    }
}
