/*
 * Screen that collects an album name and a normal or baby choice, then asks the
 * PersonAlbumViewModel singleton to create the album. onCreate inflates the layout before
 * bindListeners wires the name watcher, the type observer and the pickers, and initData then
 * writes the starting type from the intent. The album kind lives in albumTypeLiveData, while the
 * name, gender index and birthday millis are plain fields that the create button reads when
 * clicked. For a baby album, the kind, gender and birthday are packed into an op id with
 * AlbumEntity.createOpUuid.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import unnamed.AddAlbumBinding;
import unnamed.LocalizedDateUtil;
import unnamed.StorageDialogUtil;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import androidx.annotation.Nullable;
import unnamed.PersonAlbumViewModel;
import unnamed.SimpleClickListener;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

public class AddAlbumActivity extends BaseActivity {

    /**
     * Intent extra key for the flag passed to createAlbum or createBabyAlbum; initData treats a
     * missing extra as true.
     */
    public static final String JUMP_UPLOAD = "jumpUpload";

    private static final String logTag = "AddAlbumActivity";

    /**
     * Album kind, where 1 means baby and any other value means normal. initData and the four radio
     * and row click handlers set it, and the observer in bindListeners keeps the radios and the
     * baby section in step.
     */
    private final CustomLiveData<Integer> albumTypeLiveData = new CustomLiveData<>();

    private AddAlbumBinding binding;

    //Album name
    private String albumName;

    // Selected baby gender index, -1 when none is chosen
    private int albumType = -1;

    // Date of baby birthday
    private long createTime = System.currentTimeMillis();

    // Passed on when the album is created
    private boolean jumpUpload;

    /**
     * A missing albumType extra falls back to 0, a normal album. createTime is formatted and then
     * parsed back through updateBirthday, so the field holds the same value the birthday label
     * shows.
     */
    private void initData() {
        albumTypeLiveData.setValue(getIntent().getIntExtra("albumType", 0));
        jumpUpload = getIntent().getBooleanExtra(JUMP_UPLOAD, true);
        updateBirthday(LocalizedDateUtil.formatDateFromMillis(createTime));
    }

    private void bindListeners() {

        binding.backButton.setOnClickListener(this::onBackClick);
        // Each edit trims the text and validates it. A result of 0 means the name is valid; any
        // other value is used as a string resource id for the tip.
        binding.albumNameEdit.addTextChangedListener(new ViewHelper.EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                albumName = s.toString().trim();
                int tip = PersonAlbumViewModel.getInstance().validateAlbumName(albumName);
                // While the name is invalid, the create button is disabled and drawn at half
                // alpha.
                binding.createButton.setAlpha(tip == 0 ? 1.0f : 0.5f);
                binding.createButton.setEnabled(tip == 0);
                if (tip == 0) {
                    binding.nameTipText.setVisibility(View.GONE);
                } else {
                    binding.nameTipText.setText(tip);
                    binding.nameTipText.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only type 1 checks the baby radio and shows the baby info block. Every other value,
        // including an unexpected one, checks the normal radio and hides the block.
        albumTypeLiveData.observe(this, type -> {
            boolean isBabyAlbum = type == 1;
            binding.normalAlbumRadio.setChecked(!isBabyAlbum);
            binding.babyAlbumRadio.setChecked(isBabyAlbum);
            binding.babyInfoLayout.setVisibility(isBabyAlbum ? View.VISIBLE : View.GONE);
        });

        binding.normalAlbumRadio.setOnClickListener(this::onNormalSwitchClick);
        binding.normalAlbumLayout.setOnClickListener(this::onNormalOptionClick);
        binding.babyAlbumRadio.setOnClickListener(this::onBabySwitchClick);
        binding.babyAlbumLayout.setOnClickListener(this::onBabyOptionClick);
        bindGenderPicker();
        bindBirthdayPicker();
        bindCreateButton();

    }

    private void bindGenderPicker() {
        // The order is fixed: index 0 is prince and 1 is princess. The chosen index is stored in
        // albumType and later shifted by one for the op id.
        String[] sexList = {getString(R.string.nas_prince), getString(R.string.nas_princess)};
        binding.genderLayout.setOnClickListener(v -> {
            // albumType is passed as the current selection; it starts at -1 until a gender is
            // chosen.
            StorageDialogUtil.showSingleChoice(this, getString(R.string.nas_baby_gender), albumType,
                sexList, new NasCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void onChoiceClick(int which) {
                        // Out-of-range indexes are ignored, so albumType keeps its earlier value,
                        // which may still be -1.
                        if (which >= 0 && which < sexList.length) {
                            binding.genderText.setText(sexList[which]);
                            albumType = which;
                        }
                    }
                });
        });
    }

    private void bindBirthdayPicker() {
        // The picker opens at createTime and returns a date string, which updateBirthday parses
        // back into millis.
        binding.birthdayLayout.setOnClickListener(v -> StorageDialogUtil.showDatePicker(this, R.string.nas_baby_birthday, createTime,
            new NasCommonDialog.OnClickInputResultCallback() {
                @Override
                public void onInputResult(String result) {
                    updateBirthday(result);
                }
            }
        ));
    }

    private void bindCreateButton() {
        binding.createButton.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The value is null only if nothing has set the LiveData yet; that case is handled
                // below as a normal album.
                Integer type = albumTypeLiveData.getValue();
                LogUtils.logVerbose(logTag, albumName + " create type:" + type);
                // When handleExceptionTip returns true, it has shown its own tip and nothing is
                // created.
                if (ExceptionTipUtil.handleExceptionTip(AddAlbumActivity.this)) {
                    return;
                }

                // A null type or 0 creates a normal album with just the name.
                if (type == null || type == 0) {
                    PersonAlbumViewModel.getInstance().createAlbum(AddAlbumActivity.this, albumName, false, isJumpUpload());
                    return;
                }

                // The op id is built from the type, a gender code of albumType + 1 and the
                // birthday in seconds. The gender code is 1 for prince, 2 for princess and 0 if no
                // gender was picked. For example, a createTime of 86,400,000 ms becomes 86,400 s.
                String opUUId = AlbumEntity.createOpUuid(type, albumType + 1, createTime / 1000L);
                PersonAlbumViewModel.getInstance().createBabyAlbum(AddAlbumActivity.this, albumName, opUUId, isJumpUpload());
            }
        });
    }

    /**
     * The date is parsed and then reformatted, so the label always shows the format produced by
     * formatDateFromMillis.
     */
    private void updateBirthday(String date) {
        createTime = LocalizedDateUtil.parseDateToMillis(date);
        binding.birthdayText.setText(LocalizedDateUtil.formatDateFromMillis(createTime));
    }

    /**
     * This overload always passes true for the jump-upload flag.
     */
    public static void start(Context context, int albumType) {
        start(context, albumType, true);
    }

    public static void start(Context context, int albumType, boolean jumpUpload) {
        Intent intent = new Intent(context, AddAlbumActivity.class);
        intent.putExtra("albumType", albumType);
        intent.putExtra(JUMP_UPLOAD, jumpUpload);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        // binding must be set here, because bindListeners and initData both use it.
        setContentView((binding = AddAlbumBinding.inflate(LayoutInflater.from(this), null, false)).getRoot());
        TabLayoutHelper.setupToolbar(binding.titleBar);
        bindListeners();
        initData();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The radio and its surrounding row set the same value, so either tap selects the option, and
     * the observer re-syncs both radios.
     */
    private void onNormalSwitchClick(View view) {
        albumTypeLiveData.setValue(0);
    }

    private void onNormalOptionClick(View view) {
        albumTypeLiveData.setValue(0);
    }

    private void onBabySwitchClick(View view) {
        albumTypeLiveData.setValue(1);
    }

    private void onBabyOptionClick(View view) {
        albumTypeLiveData.setValue(1);
    }

    private boolean isJumpUpload() {
        return jumpUpload;
    }
}
