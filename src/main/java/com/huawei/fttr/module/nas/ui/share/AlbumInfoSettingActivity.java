/*
 * Settings screen for one album. It shows the name, cover, creator and, for baby albums, gender
 * and birthday, and lets the owner rename, change the cover, convert to a shared album or delete.
 * onCreate reads the intent extras and fills the views. It then runs bindClickListeners,
 * applyPermissions (which also picks the shared or personal view model), registerListeners and
 * initGenderAndBirthday; registerListeners needs the view model set just before it. Rename, cover
 * and delete results come back as EventBus events, handled by listeners registered here and
 * removed in onDestroy. Gender and birthday edits go through updateOpUuid.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.photomanage.CommonIndexPageActivity;

import java.beans.PropertyChangeListener;

import unnamed.AccountManager;
import unnamed.AlbumDeleteResult;
import unnamed.AlbumExistenceChecker;
import unnamed.AlbumInfoSettingBinding;
import unnamed.AlbumNameUtil;
import unnamed.AssociationManager;
import unnamed.BaseAlbumViewModel;
import unnamed.LocalizedDateUtil;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.NasKeyboardUtil;
import unnamed.NasCommonDialog;
import unnamed.NasDialogUtil;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.PersonAlbumViewModel;
import unnamed.SimpleClickListener;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.ShareAlbumViewModel;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;
import unnamed.NasToastUtil;
import unnamed.FileNameVerificationUtil;
import unnamed.LogUtils;

public class AlbumInfoSettingActivity extends BaseActivity {

    public static final String TAG = AlbumInfoSettingActivity.class.getSimpleName();

    /**
     * True when opened from the shared-album list. It selects ShareAlbumViewModel and lets
     * system-named albums be renamed.
     */
    public boolean isFromShareAlbum;

    /**
     * The album from the intent; its name, cover fid and opUuid are changed in place by the
     * listeners and callbacks here.
     */
    public AlbumEntity albumEntity;

    /**
     * The displayed name. A successful rename updates it together with albumEntity, and the rename
     * dialog compares the edited text against it.
     */
    public String albumName;

    public AlbumInfoSettingBinding binding;

    public BaseAlbumViewModel albumViewModel;

    /**
     * The three listener fields keep the exact instances registered on EventBus so onDestroy can
     * unregister the same objects.
     */
    public PropertyChangeListener modifyNameListener;

    public PropertyChangeListener setCoverListener;

    public PropertyChangeListener deleteAlbumListener;

    public boolean isAiAlbum;

    /**
     * Index 0 holds gender value 1 and index 1 holds value 2; the array is filled in
     * initGenderAndBirthday.
     */
    public String[] genderOptions;

    /**
     * A single progress dialog, reused for the conversion progress and for the busy-failure prompt
     * after a delete.
     */
    public MoveFileDialog moveFileDialog = new MoveFileDialog(true, 7);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        isFromShareAlbum = getIntent().getBooleanExtra("isFromShareAlbum", false);
        albumEntity = getIntent().getParcelableExtra("albumEntity");
        // The albumEntity extra is required here; both start and startAiAlbum put it.
        albumName = albumEntity.getAlbumName();
        binding = AlbumInfoSettingBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        isAiAlbum = getIntent().getBooleanExtra("isAiAlbum", false);
        binding.albumInfoName.setText(albumName);
        // The arrow shows only for non-AI albums that are shared or not system-named, the same
        // test onNameClick uses before renaming; applyPermissions may hide it again for
        // non-owners.
        binding.rightArrow.setVisibility(!isAiAlbum && (isFromShareAlbum || !AlbumNameUtil.isSystemAlbumName(albumName)) ? View.VISIBLE : View.GONE);
        ThumbnailLoadUtil.loadAlbumCover(this, binding.albumCover, albumEntity, false);
        binding.albumCreatorLayout.setVisibility(albumEntity.isShared() ? View.VISIBLE : View.GONE);
        int creatorId = albumEntity.getOwnerId();
        // The current user's own albums show the "me" string. For other owners, the nickname is
        // read from the local database on the IO thread, and only the setText is posted back to
        // the UI thread.
        if (creatorId == AccountManager.getInstance().getUserId()) {
            binding.creatorInfo.setText(R.string.me);
        } else {
            NasThreadUtil.runOnIoThread(() -> {
                String name = NasModule.getInstance().getAppDatabase().getUserEntityDao().getNickNameByUid(creatorId);
                NasThreadUtil.runOnUiThread(() -> binding.creatorInfo.setText(name));
            });
        }

        TabLayoutHelper.applyTitleStyle(binding.ivTopTitle);
        bindClickListeners();
        // This must run after bindClickListeners, because setOnClickListener makes a view
        // clickable again and setClickable(false) here would be undone. It must also run before
        // registerListeners, which uses albumViewModel.
        applyPermissions();
        registerListeners();
        initGenderAndBirthday();
    }

    private void applyPermissions() {
        // Non-owners, AI albums, and system-named albums opened from the personal list lose
        // delete, rename and cover editing. For example, an owner's system-named album opened from
        // the shared list stays editable.
        if (albumEntity.getOwnerId() != AccountManager.getInstance().getUserId()
            || isAiAlbum
            || !isFromShareAlbum && AlbumNameUtil.isSystemAlbumName(albumName)) {
            binding.llDeleteContainer.setVisibility(View.GONE);
            binding.rightArrow.setVisibility(View.GONE);
            binding.rightArrowFace.setVisibility(View.GONE);
            binding.albumNameLayout.setClickable(false);
            binding.llCoverContainer.setClickable(false);
        }
        if (isFromShareAlbum) {
            albumViewModel = ShareAlbumViewModel.getInstance();
        } else {
            albumViewModel = PersonAlbumViewModel.getInstance();
        }
    }

    /**
     * Runs after the user confirms conversion. It stops with a toast if a shared album of the same
     * name exists or if the album id is in the association set. Otherwise it dims the button and
     * shows the progress dialog. Albums with more than 2000 media items on devices with async task
     * support use the background path and observeConvertResult; all others use convertToShareAlbum
     * directly.
     */
    public final void convertToShare() {
        AlbumExistenceChecker.checkAlbumExists(albumName, true, exists -> {
            // The callback value arrives untyped, so it is cast to Boolean before testing.
            if ((Boolean) exists) {
                // 已经存在同名共享相簿，中断操作
                NasToastUtil.showToast(R.string.share_album_Exist);
                return;
            }
            boolean isBackupAlbum = AssociationManager.getInstance().getIds().contains(albumEntity.getAlbumId());
            if(isBackupAlbum){
                LogUtils.logInfo("NAS_UI", "album: " + BaseStringUtils.maskFileName(albumName));
                // 如果是联动相簿，不允许转换为共享相簿，弹出toast
                NasToastUtil.showToast(R.string.album_add_photo);
                return;
            }
            NasThreadUtil.runOnUiThread(() -> {
                binding.convertToShare.setClickable(false);
                binding.convertToShare.setAlpha(0.5f);
                moveFileDialog.setShowProgress(true);
                moveFileDialog.setShowCancelDialog(true);
                moveFileDialog.setBackgroundVisible(false);
                moveFileDialog.showMoveDialog(this, R.string.convert_to_share_pengding);
                // For example, 2500 items with async support take the background path and return.
                // 2500 items without it show the toast and still convert directly. Exactly 2000
                // items convert directly with no toast.
                if (albumEntity.getMediaCount() > 2000) {
                    NasToastUtil.showToast(R.string.nas_deal_big_album_toast);
                    if (OntAbilityModel.getInstance().isAsyncTaskSupported()) {
                        moveFileDialog.setOnBackgroundClickListener(v -> {
                            albumViewModel.runConvertInBackground();
                            moveFileDialog.dismissDialog();
                        });
                        // 监听进度提示
                        observeConvertResult();
                        return;
                    }
                }
                albumViewModel.convertToShareAlbum(albumEntity).observe(this, summary -> {
                    // Each emission re-enables the button that was dimmed above, and progress is
                    // shown only when the summary's timestamp is nonzero.
                    binding.convertToShare.setClickable(true);
                    binding.convertToShare.setAlpha(1f);
                    moveFileDialog.setShowProgress(summary.timestamp != 0L);
                    moveFileDialog.updateProgress(summary, this, true, 7);
                });
            });
        });

    }

    /**
     * 监听大相簿转共享相簿结果
     */
    public final void observeConvertResult() {
        // Progress is updated on every emission. The toast appears only once the summary reports
        // it is finished, with the success message or the name-exists message.
        albumViewModel.observeBigAlbumConvert(albumEntity).observe(this, summary -> {
            moveFileDialog.updateProgress(summary, this, true, 7);
            if (summary.isFinished()) {
                NasToastUtil
                    .showToast(summary.isSuccess() ? R.string.nas_convert_to_share_success : R.string.share_album_name_hasExist);
            }
        });
    }

    /**
     * 初始化性别和生日布局
     */
    public final void initGenderAndBirthday() {
        genderOptions = new String[] {getString(R.string.nas_prince), getString(R.string.nas_princess)};
        // 相簿类型 1 为宝宝相簿
        boolean isBabyAlbum = !isFromShareAlbum && albumEntity.getAlbumType() == 1;
        // The convert option is offered only for personal albums that are neither AI nor baby
        // albums.
        binding.convertToShare.setVisibility(!isFromShareAlbum && !isAiAlbum && !isBabyAlbum ? View.VISIBLE : View.GONE);
        // Gender 0 leaves the label unset, while 1 and 2 show genderOptions[0] and [1].
        if (albumEntity.getGender() > 0) {
            binding.tvGender.setText(genderOptions[albumEntity.getGender() - 1]);
        }
        // The birthday is stored in seconds. The cast to long happens before the multiplication by
        // 1000, so a value such as 1,700,000,000 does not overflow int.
        binding.tvBirthday.setText(LocalizedDateUtil.formatDate((long) albumEntity.getBirthDay() * 1000));
        binding.llBabyContent.setVisibility(isBabyAlbum ? View.VISIBLE : View.GONE);
        binding.llGender.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The dialog preselects index gender minus 1. The picked index is turned back into
                // a gender by adding 1 and put into a new opUuid that keeps the type and birthday;
                // the false flag means no birthday event is posted.
                StorageDialogUtil.showSingleChoiceDialog(AlbumInfoSettingActivity.this, getString(R.string.nas_baby_gender),
                    albumEntity.getGender() - 1, genderOptions, new NasCommonDialog.OnChoiceClickCallback() {
                        @Override
                        public void onChoiceClick(int index) {
                            String opUuid = AlbumEntity.createOpUuid(albumEntity.getAlbumType(), index + 1, albumEntity
                                .getBirthDay());
                            updateOpUuid(albumEntity.getAlbumId(), opUuid, false);
                        }
                    });
            }
        });
        // BirthdayPickListener converts the picked date back to seconds and submits it through
        // updateOpUuid.
        binding.llBirth.setOnClickListener(v -> {
            StorageDialogUtil.showDatePickerDialog(this, R.string.nas_baby_birthday, (long) albumEntity.getBirthDay() * 1000,
                new BirthdayPickListener(this));
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onShareClick(View view) {
        // In all four click handlers, when ExceptionTipUtil reports it handled the situation, the
        // click stops before any usage is recorded.
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        NasUsedReportModel.recordNasUsed("fttrbox_edit_share_click");
        StorageDialogUtil
            .showConfirmDialog(this, getString(R.string.convert_to_share_title), getString(R.string.convert_to_share_msg),
                R.string.confirm, R.string.nas_cancel, new ConvertConfirmListener(this));
    }

    private void onCoverClick(View view) {
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        NasUsedReportModel.recordNasUsed("fttrbox_edit_cover_click");
        // For AI albums, usage is still recorded, but no cover screen opens.
        if (isAiAlbum) {
            return;
        }
        CoverSelectActivity.start(this, albumEntity);
    }

    private void onNameClick(View view) {
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        NasUsedReportModel.recordNasUsed("fttrbox_edit_name_click");
        if (isAiAlbum) {
            return;
        }
        // Renaming is allowed only for shared-list entries or names that are not system album
        // names.
        if (isFromShareAlbum || !AlbumNameUtil.isSystemAlbumName(albumName)) {
            showRenameDialog();
        }
    }

    private void onDeleteClick(View view) {
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        NasUsedReportModel.recordNasUsed("fttrbox_edit_delete_click");
        StorageDialogUtil
            .showColorConfirmDialog(this, getString(R.string.album_delete_confirm_title), "", R.string.nas_delete,
                getColor(R.color.nas_dialog_pos_button), R.string.nas_cancel,
                getColor(R.color.nas_text_little_black_color), new DeleteAlbumListener(this));
    }

    private void bindClickListeners() {
        // 返回上一页
        binding.ivTopLeft.setOnClickListener(this::onBackClick);
        // 修改相簿名称
        binding.albumNameLayout.setOnClickListener(this::onNameClick);
        // 修改相簿封面
        binding.llCoverContainer.setOnClickListener(this::onCoverClick);
        // 转换为共享相簿
        binding.convertToShare.setOnClickListener(this::onShareClick);
        // 删除相簿
        binding.llDeleteContainer.setOnClickListener(this::onDeleteClick);
    }

    /**
     * 创建相簿名称编辑监听器
     *
     * @param name 名称输入框
     * @return 监听器
     */
    private static TextWatcher createNameWatcher(EditText name, boolean isUtf8) {
        // Each text change validates the trimmed text against the input field, passing isUtf8
        // through.
        return new ViewHelper.EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CharSequence trim = s.toString().trim();
                FileNameVerificationUtil.validateName(name, trim.toString(), isUtf8);
            }
        };
    }

    /**
     * Opens an edit dialog filled with the current name. On confirm, an unchanged trimmed name
     * just closes the dialog. A non-zero result from validateAlbumName is a string id shown as a
     * toast, and the dialog stays open. Otherwise the dialog closes and a remote rename is
     * requested, whose result arrives as a MODIFY_ALBUM_NAME event. Cancel only hides the
     * keyboard.
     */
    private void showRenameDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_name, null);
        EditText editText = view.findViewById(R.id.et_name);
        editText.setText(albumName);
        SpannableString span = new SpannableString(getString(R.string.create_album_tip));
        editText.setHint(span);
        editText.addTextChangedListener(createNameWatcher(editText, true));
        NasKeyboardUtil.showKeyboard(editText);
        NasDialogUtil.showEditDialog(this, view, R.string.modify_album_anme, R.string.confirm, R.string.nas_cancel,
            dialog -> {
                String newName = editText.getText().toString().trim();
                // The comparison uses the trimmed text, so "Trip " with a trailing space counts as
                // unchanged from "Trip".
                if (newName.equals(albumName)) {
                    if (dialog != null && dialog.isShowing()) {
                        NasKeyboardUtil.hideKeyboard(view);
                        dialog.dismiss();
                    }
                    return;
                }
                int errorId = albumViewModel.validateAlbumName(newName);
                if (errorId != 0) {
                    NasToastUtil.showToast(errorId);
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    NasKeyboardUtil.hideKeyboard(view);
                    dialog.dismiss();
                }
                albumViewModel.renameAlbumRemote(albumEntity.getAlbumId(), newName);
            }, () -> NasKeyboardUtil.hideKeyboard(view));
    }

    /**
     * 刷新相簿封面
     */
    private void refreshCover() {
        ThumbnailLoadUtil.loadAlbumCover(this, binding.albumCover, albumEntity, false);
    }

    /**
     * @param context 上下文
     * @param isFromShareAlbum  是否从共享相簿进入
     * @param albumEntity 初始化数据
     */
    public static void start(Context context, boolean isFromShareAlbum, AlbumEntity albumEntity) {
        // No isAiAlbum extra is put here, so onCreate reads it as false.
        Intent startIntent = new Intent(context, AlbumInfoSettingActivity.class);
        startIntent.putExtra("isFromShareAlbum", isFromShareAlbum);
        startIntent.putExtra("albumEntity", albumEntity);
        context.startActivity(startIntent);
    }

    /**
     * @param context 上下文
     * @param isFromShareAlbum  是否从共享相簿进入
     * @param albumEntity 初始化数据
     * @param isAiAlbum 是否为AI相簿
     */
    public static void startAiAlbum(Context context, boolean isFromShareAlbum, AlbumEntity albumEntity,
        boolean isAiAlbum) {
        Intent startIntent = new Intent(context, AlbumInfoSettingActivity.class);
        startIntent.putExtra("isFromShareAlbum", isFromShareAlbum);
        startIntent.putExtra("albumEntity", albumEntity);
        startIntent.putExtra("isAiAlbum", isAiAlbum);
        context.startActivity(startIntent);
    }

    public final void registerListeners() {
        // The rename result is handled on the UI thread. An empty or null name counts as failure
        // and changes nothing; otherwise the field, label and entity take the new name.
        modifyNameListener = evt -> NasThreadUtil.runOnUiThread(() -> {
            String newName = (String) evt.getNewValue();
            boolean isEmpty = TextUtils.isEmpty(newName);
            if (!isEmpty) {
                albumName = newName;
                binding.albumInfoName.setText(newName);
                // 同步更改albumEntity的缓存名
                albumEntity.setAlbumName(newName);
            }
            NasToastUtil
                .showToast(isEmpty ? R.string.rename_failed : R.string.rename_success);
        });
        EventBus.getInstance().register(EventId.MODIFY_ALBUM_NAME, modifyNameListener);
        setCoverListener = evt -> {
            // The event value must be a Long cover fid. It is stored on the entity first because
            // refreshCover loads the cover from the entity.
            long newCoverFid = (long) evt.getNewValue();
            albumEntity.setCoverFid(newCoverFid);
            refreshCover();
        };
        EventBus.getInstance().register(EventId.SET_ALBUM_COVER, setCoverListener);
        deleteAlbumListener = evt -> NasThreadUtil.runOnUiThread(() -> {
            AlbumDeleteResult summary = (AlbumDeleteResult) evt.getNewValue();
            // The delete row is re-enabled whatever the outcome, undoing the dimming done by
            // DeleteAlbumListener.
            binding.llDeleteContainer.setClickable(true);
            binding.llDeleteContainer.setAlpha(1f);
            if (summary.isSuccess()) {
                // On success, the local album row is deleted only when no items remain, and then
                // the index page opens with flag 0.
                NasThreadUtil.runOnIoThread(() -> {
                    if(summary.getRemainCount() == 0) {
                        NasModule.getInstance().getAppDatabase().getAlbumEntityDao().deleteById(albumEntity.getAlbumId());
                    }
                    CommonIndexPageActivity.startWithPageFlag(AlbumInfoSettingActivity.this, 0, false);
                });
            } else {
                // Error code 10 shows the busy-failure dialog, 32 shows the big-album toast, and
                // any other code shows the generic delete-failed toast.
                if (summary.getErrorCode() == 10) {
                    moveFileDialog.showBusyFailed(this);
                } else if (summary.getErrorCode() == 32) {
                    NasToastUtil.showToast(R.string.nas_delete_big_album_toast);
                } else {
                    NasToastUtil.showToast(R.string.delete_album_failed);
                }
            }
        });
        EventBus.getInstance().register(EventId.DELETE_ALBUM, deleteAlbumListener);
        albumViewModel.observeTasks(this, tasks -> {
        });
    }

    /**
     * Sends the new opUuid through queryAlbumInfo. On success it stores the value on the entity
     * and parses it, then writes the entity to the local database. If birthdayChanged is set, it
     * posts the new birthday. Finally the gender and birthday views are refreshed on the UI
     * thread.
     */
    public final void updateOpUuid(long albumId, String opUuid, boolean birthdayChanged) {
        albumViewModel.queryAlbumInfo(albumId, opUuid, new ICommonLinkHomeService.Callback<BaseResponse>() {
            @Override
            public void handle(BaseResponse res) {
                if (!res.isSuccess()) {
                    // The generic failure toast appears only when handleErrorCode did not handle
                    // the error code itself.
                    if (!NasToastUtil.handleErrorCode(res)) {
                        NasToastUtil.showToast(R.string.nas_operate_failed);
                    }
                    LogUtils.logInfo(TAG, "update OpUuid errorCode:" + res.errorCode);
                    return;
                }
                albumEntity.setOpUuid(opUuid);
                // Parsing happens before refreshGenderAndBirthday, which reads gender and birthday
                // back from the entity.
                albumEntity.parseOpUuid();
                // 更新本地数据库
                NasModule.getInstance().getAppDatabase().getAlbumEntityDao().update(albumEntity);
                if (birthdayChanged) {
                    // 通知生日变更
                    EventBus.getInstance().post(EventId.BABY_ALBUM_BIRTHDAY_CHANGE, albumEntity.getBirthDay());
                }
                NasThreadUtil.runOnUiThread(this::refreshGenderAndBirthday);
            }

            @Override
            public void exception(NasActionException res) {
                LogUtils.logInfoFormat(TAG, "update OpUuid error:", res.getErrorMessage());
                NasToastUtil.showToast(R.string.nas_operate_failed);
            }

            private void refreshGenderAndBirthday() {
                if (albumEntity.getGender() > 0) {
                    binding.tvGender.setText(genderOptions[albumEntity.getGender() - 1]);
                }
                binding.tvBirthday.setText(LocalizedDateUtil.formatDate((long) albumEntity.getBirthDay() * 1000));
                NasToastUtil.showToast(R.string.nas_operate_success);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The personal view model's cached data is cleared even when the screen was opened from
        // the shared list, and then the three EventBus listeners are removed.
        PersonAlbumViewModel.getCachedData().clear();
        super.onDestroy();
        EventBus.getInstance().unregister(EventId.MODIFY_ALBUM_NAME, modifyNameListener);
        EventBus.getInstance().unregister(EventId.SET_ALBUM_COVER, setCoverListener);
        EventBus.getInstance().unregister(EventId.DELETE_ALBUM, deleteAlbumListener);
    }
}
